/*
 * Keeps four user settings in one private SharedPreferences file, reached through a single shared
 * instance: the theme index, the time mode, a circle flag and a divider flag. Each getter and
 * setter opens the file by name on every call. Each setter writes with commit, so the value is on
 * disk before the call returns. When a key is absent, reads fall back to theme 0, time mode 0,
 * circle true and divider false.
 */
package com.meldaren.calllogfors6edge.controller;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
	public static final String CurrentThemes = "calllogfornoteedgeCurrentThemes";
	public static final String SHARE_PREFERENCE = "calllogs6edge.SHARE_PREFERENCE";
	public static final String isDevider ="calllogfornoteedgeisDevider";
	public static final String modetime = "timemode";
	public static final String isCircle ="calllogfornoteedgeisCricle";
	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static AppPreferences instance;
	private Context context;

	private AppPreferences() {
	}

	/**
	 * Returns the shared instance, created with the given context on first call.
	 * 
	 * @param context
	 * @return
	 */
	public static AppPreferences getInstance(Context context) {
		// Only the context passed on the very first call is stored, and the contexts passed later
		// are ignored. MainActivity makes that first call with the application context.
		if (instance == null) {
			instance = new AppPreferences();
			instance.context = context;
		}
		return instance;
	}

	/**
	 * setCurrentThemes
	 * 
	 * @param themes
	 */
	public void setCurrentThemes(int themes) {
		SharedPreferences pref = context.getSharedPreferences(SHARE_PREFERENCE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(CurrentThemes, themes);
		// commit writes synchronously and returns a success flag, which is not checked here.
		editor.commit();
	}

	/**
	 * getCurrentThemes
	 * 
	 * @return
	 */
	public int getCurrentThemes() {
		SharedPreferences pref = context.getSharedPreferences(SHARE_PREFERENCE,
				Context.MODE_PRIVATE);
		// Falls back to 0, the first theme, until a theme has been stored.
		return pref.getInt(CurrentThemes, 0);
	}
	
	/**
	 * set time mode to view
	 * @param mode
	 */
	public void setCurrentTimemode(int mode) {
		SharedPreferences pref = context.getSharedPreferences(SHARE_PREFERENCE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(modetime, mode);
		editor.commit();
	}
	
	/**
	 * get current time mode
	 * @return
	 */
	public int getCurrentTimeMode() {
		SharedPreferences pref = context.getSharedPreferences(SHARE_PREFERENCE,
				Context.MODE_PRIVATE);
		// A mode that was never set reads as 0, which MainActivity shows as AM/PM.
		return pref.getInt(modetime, 0);
	}
	
	/**
	 * setCircle
	 * @param isCircle
	 */
	public void setCircle(boolean isCircle){
		SharedPreferences pref = context.getSharedPreferences(SHARE_PREFERENCE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(AppPreferences.isCircle, isCircle);
		editor.commit();
	}
	
	/**
	 * isCircle
	 * @return
	 */
	public boolean isCircle(){
		SharedPreferences pref = context.getSharedPreferences(SHARE_PREFERENCE,
				Context.MODE_PRIVATE);
		// Falls back to true, which matches what selectTheme stores for the default even theme 0.
		return pref.getBoolean(AppPreferences.isCircle, true);
	}
	
	/**
	 * setDevider
	 * @param isDevide
	 */
	public void setDevider(boolean isDevide){
		SharedPreferences pref = context.getSharedPreferences(SHARE_PREFERENCE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(AppPreferences.isDevider, isDevide);
		editor.commit();
	}
	
	/**
	 * isDevider
	 * @return
	 */
	public boolean isDevider(){
		SharedPreferences pref = context.getSharedPreferences(SHARE_PREFERENCE,
				Context.MODE_PRIVATE);
		// The divider stays off until setDevider stores true.
		return pref.getBoolean(AppPreferences.isDevider, false);
	}
}
