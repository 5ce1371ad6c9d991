/*
 * Shows the main menu. button_1 starts LanguageActivityLevels. The other buttons open store pages
 * or a web page; for an unknown action they start LanguageViewWeb with that action as an extra.
 * Each creation resets the shared interstitial counter to 0. Non-premium packages also get a
 * banner and a store button. A DialogManagements helper is created in onCreate and checked on
 * every onResume.
 */
package com.alralio.french4kids;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.alralio.gameutils.DialogManagements;
import com.alralio.gameutils.SharedVariables;

public class LanguageActivityMain extends Activity {
	
	private DialogManagements manejoVersiones;
	private LanguagePackage paquete;
	private AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.main);
		
		Button button_1 = (Button)findViewById(R.id.boton_1);  
	  	button_1.setOnClickListener(new ArkandroidListener("LanguageActivityLevels", "LanguageViewGame"));  
	  	
		Button button_2 = (Button)findViewById(R.id.boton_2);
	  	button_2.setOnClickListener(new ArkandroidWebViewListener("sound_box")); 
	  	
	  	Button button_facebook = (Button)findViewById(R.id.facebook);
	  	button_facebook.setOnClickListener(new ArkandroidWebViewListener("facebook"));
		
	  	LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout);
	  	paquete = new LanguagePackage(getApplicationContext());
	  	
	  	SharedVariables shared = new SharedVariables(getApplicationContext(), "english4kids");
		// With the counter at 0, the next game screen gets 0 % VECES_INTERSTITIAL == 0 and takes
		// the interstitial branch.
		shared.setVariableInt("vecesInterstitial", 0);
	  	
		if(!paquete.isPremium())
		{
		    adView = new AdView(this, AdSize.BANNER, paquete.getIdAd());

	        layout.addView(adView);
	        adView.loadAd(new AdRequest());
	        
	        // Only wired for non-premium packages, whose getMarket value ("market_en" or
	        // "market_es") matches a branch of ArkandroidWebViewListener.
	        Button button_3 = (Button)findViewById(R.id.boton_3);  
		  	button_3.setOnClickListener(new ArkandroidWebViewListener(paquete.getMarket())); 
		} 
		
	  	String app = paquete.getAppName();
    	String menu = paquete.getMenu();
    	
    	// The drawable name comes from LanguagePackage, for example "menu_fr". If no drawable has
    	// that name, getIdentifier returns 0.
    	layout.setBackgroundResource(this.getResources().getIdentifier(menu, "drawable", getApplicationContext().getPackageName()));
	  	
		// Must exist before onResume, which always follows onCreate and calls it.
		manejoVersiones = new DialogManagements(getApplicationContext(), app, this);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        manejoVersiones.checkNuevaAppCreada();
    }
	
	private class ArkandroidListener implements View.OnClickListener {
		
		String clase;
		String view;
		
		public ArkandroidListener(String clase, String view){
			this.clase = clase;
			this.view = view;
		}
		
		@Override
		public void onClick(View v) {
			Intent myIntent = new Intent();
        	// Resolves to package plus "." plus clase, for example
        	// "com.alralio.french4kids.LanguageActivityLevels". NEW_TASK is required because the
        	// start goes through the application context.
        	myIntent.setClassName(getPackageName(),getPackageName()+"."+this.clase);
        	myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	myIntent.putExtra("view", view);
        	getApplicationContext().startActivity(myIntent);			
		}
	}
	
	private class ArkandroidWebViewListener implements View.OnClickListener {
		
		String action;
		
		public ArkandroidWebViewListener(String action){
			this.action = action;
		}
		
		@Override
		public void onClick(View v) {
			// action must be non-null. "market_en" and "market_es" are the keys
			// LanguagePackage.getMarket returns.
			if(action.equals("market_en")){
				Intent browse = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.alralio.english4spanishkidspremium"));
	        	startActivity(browse);	
			} else if(action.equals("market_es")){
				Intent browse = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.alralio.spanish4englishkidspremium"));
	        	startActivity(browse);	
			} else if(action.equals("facebook")){
	    		Intent browse = new Intent(Intent.ACTION_VIEW , Uri.parse("https://www.facebook.com/ExampleStudio"));
	    		startActivity(browse);
			} else if(action.equals("sound_box")){
	    		Intent browse = new Intent(Intent.ACTION_VIEW , Uri.parse("market://details?id=com.virgi.thepuzz"));
	    		startActivity(browse);
			}  else {
				Intent myIntent = new Intent();
				myIntent.setClassName(getPackageName(),getPackageName()+".LanguageViewWeb");
        		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		myIntent.putExtra("action", this.action);
				getApplicationContext().startActivity(myIntent);	
			}
			
			
		}
	}

}
