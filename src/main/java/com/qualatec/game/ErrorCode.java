/*
 * Maps an error code to a user message: only ERROR_NO_TID resolves to the tw_ad_error_no_tid
 * string resource, and every other code, including null, gives "".
 */
package com.qualatec.game;

import android.content.Context;

import com.qualatec.twgame.tools.Resource;

public class ErrorCode {
	
	public final static String ERROR_NO_TID = "-1000";
	public final static String ERROR_SOCKET_ERR = "-1001";
	public static String getErrorMsg(Context context,String error){
		if(ERROR_NO_TID.equals(error)){
			return Resource.getString(context, "tw_ad_error_no_tid");
		}
		return "";
	}
}
