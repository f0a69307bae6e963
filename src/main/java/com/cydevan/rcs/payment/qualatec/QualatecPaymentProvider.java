/*
 * initialize stores a native handle that every later purchase result is sent to, so it must run
 * before purchase; until then the handle is 0. purchase posts to the UI thread, builds a callback
 * and starts either TwOfflineSDK.pay or TwOfflineSDK.order, depending on the pay code. When a
 * response arrives, the callback parses it into a PayResultBean and maps its code to a
 * Payment.PurchaseStatus. It then hands that status and the order id to native code through
 * purchaseResponse.
 */
package com.cydevan.rcs.payment.qualatec;

import android.app.Activity;
import android.util.Log;

import com.cydevan.fusion.Globals;
import com.cydevan.rcs.payment.Payment;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

/**
 * Starts Qualatec offline purchases and reports each result to native code.
 */
public class QualatecPaymentProvider {
    /**
     * Because this is a compile-time constant, setting it to false removes every debug message
     * written by log.
     */
    private final static boolean ENABLE_LOGGING = true;
    private final static String TAG = "### QualatecPaymentProvider";
    
    /**
     * Callbacks read this when the response arrives, not when purchase is called, so a later
     * initialize redirects results of purchases still pending.
     */
    static long classHandle;

    public static void initialize(long handle) {
        log("initialize payment provider");
        classHandle = handle;
    }

    static void log(String s) {
        if(ENABLE_LOGGING) {
            Log.d(TAG, s);
        }
    }

    /**
     * Returns at once; the outcome reaches native code later through purchaseResponse, and a null
     * activity from Globals throws here.
     */
    public static void purchase(final String payCode, final String orderNumber) {
        final Activity activity = Globals.getActivity();
        activity.runOnUiThread(new Runnable(){
            public void run(){
            	
            	//generate the callback; these two pay codes go through order() instead of pay()
				if(!"14010039".equals(payCode) && !"14010040".equals(payCode))
				{
					TwOfflineCallback payCallBack = new TwOfflineCallback() {
						
						@Override
						public void onResponse(int code, String response) {
							
							// The status comes from the code field of the parsed bean, not from
							// the callback's own code parameter.
							PayResultBean payResultBean = (PayResultBean) Tools.ToObject(response,PayResultBean.class);
							Payment.PurchaseStatus purchaseReturn;
				            // For example, 9999 maps to SUCCESS, 2000 to CANCELED, and any other
				            // value, such as 1, to FAILED.
				            switch (payResultBean.code) {
				                case 9999:
				                    log("transaction succeeded: " + payResultBean.orderId);
				                    purchaseReturn = Payment.PurchaseStatus.SUCCESS;
				                    break;
				                case 2000:
				                    log("transaction canceled " + payResultBean.orderId);
				                    purchaseReturn = Payment.PurchaseStatus.CANCELED;
				                    break;
				                default:
				                	 log("transaction failed: " + payResultBean.orderId + ", message: " + payResultBean.msg);
				                    purchaseReturn = Payment.PurchaseStatus.FAILED;
				                    break;
				            }
				            // A null order id becomes an empty string, so native code always
				            // receives a non-null transaction id.
				            if(payResultBean.orderId==null)
				            {
				            	 log("TwOfflineCallback: Error, payResultBean.orderId is NULL");
				            	 payResultBean.orderId = "";
				            }
				            // intValue turns the enum into the integer that native code expects.
				            QualatecPaymentProvider.purchaseResponse(classHandle, purchaseReturn.intValue(), payResultBean.orderId);
						}
					};
					
					log("QualatecPaymentProvider: make purchase payment, orderNumber: " + orderNumber);
					TwOfflineSDK.pay(payCode, orderNumber, activity, payCallBack);
					
				}
				else
				{
					// This callback repeats the mapping in the pay branch, so a change to one must
					// be made in both.
					TwOfflineCallback payCallBack = new TwOfflineCallback() {
					
						
						@Override
						public void onResponse(int code, String response) {
							
							PayResultBean payResultBean = (PayResultBean) Tools.ToObject(response,PayResultBean.class);
							Payment.PurchaseStatus purchaseReturn;
				            switch (payResultBean.code) {
				                case 9999:
				                    log("transaction succeeded: " + payResultBean.orderId);
				                    purchaseReturn = Payment.PurchaseStatus.SUCCESS;
				                    break;
				                case 2000:
				                    log("transaction canceled " + payResultBean.orderId);
				                    purchaseReturn = Payment.PurchaseStatus.CANCELED;
				                    break;
				                default:
				                	 log("transaction failed: " + payResultBean.orderId + ", message: " + payResultBean.msg);
				                    purchaseReturn = Payment.PurchaseStatus.FAILED;
				                    break;
				            }

				            if(payResultBean.orderId==null)
				            {
				            	 log("TwOfflineCallback: Error, payResultBean.orderId is NULL");
				            	 payResultBean.orderId = "";
				            }
				            QualatecPaymentProvider.purchaseResponse(classHandle, purchaseReturn.intValue(), payResultBean.orderId);
						}
					};
					
					// Unlike pay, order takes the fixed extra argument "abc", and this branch logs
					// no order number.
					TwOfflineSDK.order(payCode, orderNumber, "abc", activity, payCallBack);
				}	
				
            }
        });

    }

    /**
     * Implemented in native code; handle is the value stored by initialize.
     */
    static native void purchaseResponse(long handle, int response, String transactionID); // see Payment.java for values

}
