/*
 * Forwards messages to android.util.Log behind a single level threshold, and formats a caller's
 * stack frame into a bracketed description. Each level method logs only when LEVEL is at or below
 * that method's own constant. The two-argument overloads use the given tag unless it is null or
 * empty, in which case they fall back to the shared TAG.
 */
package com.qualatec.twgame.tools;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

	private static final int VERBOSE = 1;
	private static final int DEBUG = 2;
	private static final int INFO = 3;
	private static final int WARN = 4;
	private static final int ERROR = 5;
	
	/**
	 * Threshold compared with each method's constant: a message at level N is written when LEVEL
	 * <= N. With VERBOSE (1), every call is written; set to WARN (4), only w and e would pass.
	 */
	private static int LEVEL = VERBOSE;
	private static final String TAG = "QualatecGameSDK";
	private static final String SEPARATOR = ",";
	
	public static void d(String msg) {
		if (LEVEL <= DEBUG) {
			Log.d(TAG , msg);
		}		
	}
	
	public static void d(String tag,String msg) {
		if (LEVEL <= DEBUG) {
			if (!TextUtils.isEmpty(tag))
				Log.d(tag, msg);
			else
				Log.d(TAG , msg);
		}
	}
	
	public static void e(String msg) {
		if (LEVEL <= ERROR) {
			Log.e(TAG , msg);
		}
	}
	
	public static void e(String tag,String msg) {
		if (LEVEL <= ERROR) {
				if (!TextUtils.isEmpty(tag))
					Log.e(tag, msg);
				else
					Log.e(TAG, msg);
		}
	}
	
	/**
	 * Builds "[ threadID=..,threadName=..,fileName=..,className=..,methodName=..,lineNumber=.. ] "
	 * from the calling thread and the supplied frame. The caller must pick the frame, for example
	 * from a stack trace, and a frame without line information gives a negative line number.
	 */
	public static String getLogInfo(StackTraceElement caller) {
		StringBuilder logInfo = new StringBuilder();
		
		Thread threadCurr = Thread.currentThread();
		String sThreadName = threadCurr.getName();
		long threadId = threadCurr.getId();
		
		String sFileName = caller.getFileName();
		String sClassName = caller.getClassName();
		String sMethodName = caller.getMethodName();
		
		int lineNumber = caller.getLineNumber();
		
		logInfo.append("[ ");
		logInfo.append("threadID=" + threadId).append(SEPARATOR);
		logInfo.append("threadName=" + sThreadName).append(SEPARATOR);
		logInfo.append("fileName=" + sFileName).append(SEPARATOR);
		logInfo.append("className=" + sClassName).append(SEPARATOR);
		logInfo.append("methodName=" + sMethodName).append(SEPARATOR);
		logInfo.append("lineNumber=" + lineNumber).append(" ] ");
		return logInfo.toString();
	}
	
	
    public static void i(String msg){
        if (LEVEL <= INFO) {
            Log.i(TAG,msg);
        }
    }
	
	public static void i(String tag,String msg){
		if (LEVEL <= INFO) {
			if (!TextUtils.isEmpty(tag))
				Log.i(tag, msg);
			else
				Log.i(TAG,msg);
		}
	}
	
	public static void v(String msg){
        if (LEVEL <= VERBOSE) {
            Log.v(TAG,msg);
        }
    }
	
	public static void v(String tag,String msg){
		if (LEVEL <= VERBOSE) {
			if (!TextUtils.isEmpty(tag))
				Log.v(tag, msg);
			else
				Log.v(TAG,msg);
		}
	}
	
	
    public static void w(String msg){
        if (LEVEL <= WARN) {
            Log.w(TAG, msg);
        }
    }
    
    public static void w(String tag, String msg){
    	if (LEVEL <= WARN) {
			if (!TextUtils.isEmpty(tag))
				Log.w(tag, msg);
			else
				Log.w(TAG, msg);
		}
	}
	
}
