/*
 * Shows the level menu. The package name picks the store link for button_4, the interstitial id
 * and the background drawable name. Non-premium builds get a banner. Every button uses
 * ViewListener: one starts LanguageActivityGame, the others open store or web pages, and each
 * click also finishes this activity. loadSplash polls showInterstitial every 500 ms on a
 * background thread until the ad is shown or stopSplash is set.
 */
package com.alralio.french4kids;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LanguageActivityLevels extends Activity {
	
	private LanguagePackage paquete;
	private AdView adView;
	private boolean stopSplash = false;
	private String idInterstitial = "";
	private InterstitialAd interstitial;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.level);
				
		Button button_5 = (Button)findViewById(R.id.boton_5);  
		// An empty action matches none of the named branches, so the click reaches the
		// explicit-intent fallback with class "LanguageActivityGame" and view "LanguageViewGame".
		button_5.setOnClickListener(new ViewListener("","LanguageActivityGame","LanguageViewGame"));
		
		Button button_babies = (Button)findViewById(R.id.boton_babies);
		button_babies.setOnClickListener(new ViewListener("babies"));
		
		Button button_facebook = (Button)findViewById(R.id.facebook);
		button_facebook.setOnClickListener(new ViewListener("facebook"));
		
		paquete = new LanguagePackage(getApplicationContext());
		
		LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout);
		String language = "";
		String menu = "";
		
		Button button_4 = (Button)findViewById(R.id.boton_4);
		// Both English package names share one branch. Example: "com.alralio.french4kids" gives
		// language "fr" and the drawable name "menu_fr".
		if(getPackageName().equals("com.alralio.english4spanishkids") || getPackageName().equals("com.alralio.english4spanishkidspremium")){
			button_4.setOnClickListener(new ViewListener("market_language_en"));
			language = "en";
			idInterstitial = LanguageConstantsGeneric.MY_AD_UNIT_ID_EN_INTERSTITIAL;
			menu = "menu_" + language;
		} else if(getPackageName().equals("com.virgi.english4babies")) {
			button_4.setOnClickListener(new ViewListener("market_language_en"));
			language = "en";
			idInterstitial = LanguageConstantsGeneric.MY_AD_UNIT_ID_EN_BABIES_INTERSTITIAL;
			// The babies package uses the "menu_2_" prefix, giving "menu_2_en".
			menu = "menu_2_" + language;
		} else if(getPackageName().equals("com.alralio.french4kids")) {
			button_4.setOnClickListener(new ViewListener("market_language_en"));
			language = "fr";
			idInterstitial = LanguageConstantsGeneric.MY_AD_UNIT_ID_FR;
			menu = "menu_" + language;
		} else if(getPackageName().equals("com.alralio.italian4kids")) {
			button_4.setOnClickListener(new ViewListener("market_language_en"));
			language = "it";
			idInterstitial = LanguageConstantsGeneric.MY_AD_UNIT_ID_IT;
			menu = "menu_" + language;
		} else {
			idInterstitial = LanguageConstantsGeneric.MY_AD_UNIT_ID_ES_INTERSTITIAL;
			button_4.setOnClickListener(new ViewListener("market_language_es"));
			language = "es";
			menu = "menu_" + language;
		}
		
		// For premium packages no banner is built and adView stays null.
		if(!paquete.isPremium()){
	        adView = new AdView(this, AdSize.BANNER, paquete.getIdAd());

	        layout.addView(adView);
	        adView.loadAd(new AdRequest());	        
		}
		
		// The drawable is looked up by name in the running package; getIdentifier returns 0 when
		// no drawable has that name.
		layout.setBackgroundResource(this.getResources().getIdentifier(menu, "drawable", getApplicationContext().getPackageName()));
		
	}
	
	protected void loadSplash() {	 
	    ScheduledExecutorService schedulerAds =  Executors.newScheduledThreadPool(1);
	
	    schedulerAds.schedule(new Runnable() {
	        public void run() {
	            try {
	                // Polls every 500 ms; showInterstitial calls interstitial.isReady(), so
	                // interstitial must already be assigned.
	                while (!stopSplash) {
	                    if (showInterstitial()) {
	                    	break;
	                    } else {
	                        Thread.sleep(500);
	                    }
	                }
	                stopSplash();
	
	            } catch (Exception e) {
	                Log.e("Ads", "Error" + e.getMessage());
	            }
	        }
	    }, 0, TimeUnit.SECONDS);
	
	}
	
	/**
	 * Returns true only after a ready ad has been shown. This tells the polling loop to stop.
	 */
	public boolean showInterstitial() {
		boolean preparado = false;
		if (interstitial.isReady()) {
			Log.d("Ads","Interstitial prepadado y lo muestro");
			preparado = true;
			interstitial.show();
		} 
		return preparado;
	}
	
	protected void stopSplash() {	
		stopSplash = true;
	}
	
	/**
	 * Holds an action key; clase and view are used only by the fallback branch. The one-argument
	 * constructor leaves clase empty and view null.
	 */
	private class ViewListener implements View.OnClickListener{
		
		String action;
		String clase = "";
		String view;
		
		public ViewListener(String action){
			this.action = action;
		}
		
		public ViewListener(String action, String clase, String view){
			this.action = action;
			this.clase = clase;
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			// action must be non-null. Each named key opens a fixed store or web address.
			if(action.equals("market_language_en")){
				Intent browse = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.elsa.englishkidsplusv2"));
	        	startActivity(browse);	
			} else if(action.equals("market_language_es")){
				Intent browse = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.alralio.ln4kidses"));
	        	startActivity(browse);	
			} else if(action.equals("babies")){
				Intent browse = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.alba.words4kids"));
	        	startActivity(browse);	
			} else if(action.equals("facebook")){
	    		Intent browse = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/ExampleStudio"));
	    		startActivity(browse);
			}else {
				// Builds the class name as package plus "." plus clase, for example
				// "com.alralio.french4kids.LanguageActivityGame". The "view" extra is what
				// LanguageActivityGame.onCreate reads.
				Intent myIntent = new Intent();
	        	myIntent.setClassName(getPackageName(),getPackageName()+"."+this.clase);
	        	// The activity is started from the application context, not an Activity, and
	        	// Android requires FLAG_ACTIVITY_NEW_TASK for that.
	        	myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	myIntent.putExtra("view", view);
	        	getApplicationContext().startActivity(myIntent);
			}
			// Runs for every action, so the menu closes even when only a store page was opened.
			finish();
			
		}
		
	}

}
