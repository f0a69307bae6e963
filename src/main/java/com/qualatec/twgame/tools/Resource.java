/*
 * Looks up resource IDs by name in the running app's own package, with fixed-name shortcuts for
 * the ad dialog and screen layouts, views, drawables and style. Every shortcut goes through one
 * typed getter and then getIdentifier, so a missing resource comes back as 0 rather than as an
 * exception. getString turns that 0 into null.
 */
package com.qualatec.twgame.tools;

import android.content.Context;

public class Resource {
	/**
	 * Returns 0 without touching Resources when context is null or name is null or empty;
	 * otherwise Resources.getIdentifier itself yields 0 for a name it cannot find.
	 */
	public static int getIdentifier(Context context, String name, String defType, String defPackage) {
		if (context != null && name != null && name.length() != 0) {
			return context.getResources().getIdentifier(name, defType, defPackage);
		}
		return 0;
	}

	public static int getLayout(Context context, String layoutName) {
		
		// The typed getters call context.getPackageName() before getIdentifier's null check runs,
		// so they need a non-null context even though getIdentifier alone tolerates null.
		return getIdentifier(context, layoutName, "layout", context.getPackageName());
	}
	
	public static int getLayout_quitgame_dialog(Context context){
		return getLayout(context,"tw_ad_quitgame_dialog_layout");
	}
	
	public static int getLayout_screen_dialog(Context context){
		return getLayout(context, "tw_ad_screen_dialog_layout");
	}
	
	public static int getDrawable(Context context, String name) {
		return getIdentifier(context, name, "drawable", context.getPackageName());
	}
	
	public static int getDrawable_ic_launcher(Context context){
		return getDrawable(context, "ic_launcher");
	}
	
	public static int getDrawable_tw_ad_default_logo(Context context){
		return getDrawable(context, "tw_ad_default_logo");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id", context.getPackageName());
	}
	
	public static int getId_tw_ad_quitgame_confirm_btn(Context context){
		return getId(context, "tw_ad_quitgame_confirm_btn");
	}
	public static int getId_tw_ad_quitgame_cancel_btn(Context context){
		return getId(context, "tw_ad_quitgame_cancel_btn");
	}
	
	public static int getId_tw_ad_scrren_image(Context context){
		return getId(context, "tw_ad_scrren_image");
	}
	
	public static int getId_tw_ad_screen_close_btn(Context context){
		return getId(context, "tw_ad_screen_close_btn");
	}
	
	public static int getId_screen_down(Context context){
		return getId(context, "tw_ad_screen_down_btn");
	}
	
	public static int getId_tw_ad_scrren_viewpager(Context context){
		return getId(context, "tw_ad_scrren_viewpager");
	}
	
	public static int getId_screen_next(Context context){
		return getId(context, "tw_ad_screen_next_btn");
	}

	
	public static int getColor(Context context, String name) {
		return getIdentifier(context, name, "color", context.getPackageName());
	}
	
	public static String getString(Context context,String name){
		int id = getIdentifier(context, name, "string", context.getPackageName());
		// Zero means no string with that name exists in this package, so null is returned instead
		// of calling getString with an invalid ID.
		if(id == 0) return null;
		else{
			return context.getResources().getString(id);
		}
	}


	public static int getStyle(Context context, String name) {
		return getIdentifier(context, name, "style", context.getPackageName());
	}
	
	public static int getStyle_tw_ad_BaseDialog(Context context){
		return getStyle(context, "tw_ad_BaseDialog");
	}
	
	public static int getLayout_tw_ad_screen_item_layout(Context context){
		return getLayout(context, "tw_ad_screen_item_layout");
	}

}
