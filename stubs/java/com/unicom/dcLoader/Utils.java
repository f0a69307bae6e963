package com.unicom.dcLoader;

import android.content.Context;

/**
 * Stand-in for the Unicom carrier billing SDK (not served; only the members UnicomManager calls).
 * It bills nothing: pay answers flag 2 (failed) and the month-order command answers result "2",
 * unless a test itself calls setPaid(true), after which both answer 1 (paid). Answers come at once
 * on the calling thread.
 */
public class Utils {
	private static final Utils INSTANCE = new Utils();
	private static boolean paid = false;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	public interface UnipayCommandResultListener {
		void CommandResult(String data);
	}

	public static Utils getInstances() {
		return INSTANCE;
	}

	/** For tests only: makes the stand-in answer paid (true) or unpaid (false, the default). */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		listener.PayResult(paycode, paid ? 1 : 2, 0, paid ? "" : "stand-in: not billed");
	}

	public void customCommand(Context context, String jsonCommand, UnipayCommandResultListener listener) {
		listener.CommandResult("{\"result\":\"" + (paid ? 1 : 2) + "\"}");
	}
}
