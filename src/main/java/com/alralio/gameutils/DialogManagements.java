package com.alralio.gameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Version handling: tells the user once when a new version of the app has been installed.
 */
public class DialogManagements {
	
	private Context context;
	private String app;
	private Activity activity;
	
	public DialogManagements(Context context, String app, Activity activity){
		this.context = context;
		this.app = app;
		this.activity = activity;
	}
	
	/**
	 * Compares the installed versionCode with the one kept under the app's name. When they differ
	 * it shows a dialog on the activity and keeps the new version, so later calls show nothing.
	 */
	public void checkNuevaAppCreada(){
		try {
			int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			SharedVariables shared = new SharedVariables(context, app);
			if(shared.getVariableInt("version") != version){
				shared.setVariableInt("version", version);
				new AlertDialog.Builder(activity)
					.setTitle(app)
					.setMessage("This version of " + app + " is new.")
					.setPositiveButton(android.R.string.ok, null)
					.show();
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("DialogManagements", "Error" + e.getMessage());
		}
	}
}
