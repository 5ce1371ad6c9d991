package com.alralio.gameutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Integer values kept across launches in the SharedPreferences file of the given name.
 */
public class SharedVariables {
	
	private SharedPreferences preferences;
	
	public SharedVariables(Context context, String name){
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	/**
	 * 0 when the key was never set.
	 */
	public int getVariableInt(String key){
		return preferences.getInt(key, 0);
	}
	
	public void setVariableInt(String key, int value){
		preferences.edit().putInt(key, value).commit();
	}
}
