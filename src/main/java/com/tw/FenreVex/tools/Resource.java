package com.tw.FenreVex.tools;

import android.content.Context;

/*** 
 * 获取资源文件
 */
public class Resource {
	
	public static int getDrawable(Context context, final String resName)
	{
		return getIdentifier(context, resName, "drawable", context.getPackageName());
	}

	public static int getStyle(Context context, final String resName)
	{
		return getIdentifier(context, resName, "style", context.getPackageName());
	}

	public static int getId(Context context, final String resName)
	{
		return getIdentifier(context, resName, "id", context.getPackageName());
	}

	public static int getLayout(Context context, final String resName)
	{
		return getIdentifier(context, resName, "layout", context.getPackageName());
	}

	public static String getString(Context context, final String resName)
	{
		int resId = getIdentifier(context, resName, "string", context.getPackageName());
		// Returns null instead of throwing when the name is not found, since a missing resource is
		// reported as 0.
		return (resId == 0 ? null : context.getResources().getString(resId));
	}

	public static int getColor(Context context, final String resName)
	{
		return getIdentifier(context, resName, "color", context.getPackageName());
	}

	public static int getIdentifier(Context context, final String name, final String defType, final String defPackage)
	{
		// A null context or an empty name yields 0, the same value as a resource that does not
		// exist.
		if (context == null || name == null || name.length() == 0)
			return 0;

		return context.getResources().getIdentifier( name, defType, defPackage );
	}
}
