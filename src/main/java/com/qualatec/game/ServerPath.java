/*
 * Builds each endpoint by appending a fixed name to one base, so changing SERVER moves all six
 * calls at once.
 */
package com.qualatec.game;

/**
 * The ad server calls AdService posts to, on the host of the other ad-api calls.
 */
public class ServerPath {
	/**
	 * Must end with a slash, because the endpoint names are appended with no separator.
	 */
	private static final String SERVER = "http://adapi.example/ad-api/";

	public static final String SERVER_UPLOADTERMINALINFO = SERVER + "uploadterminalinfo";
	public static final String SERVER_GETTABLEAD = SERVER + "gettablead";
	public static final String SERVER_GETPUSHAD = SERVER + "getpushad";
	public static final String SERVER_CHECKAPPVERSION = SERVER + "checkappversion";
	public static final String SERVER_ACCESSLOG = SERVER + "accesslog";
	public static final String SERVER_UPLOADAPPSINFO = SERVER + "uploadappsinfo";
}
