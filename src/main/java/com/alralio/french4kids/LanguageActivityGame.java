/*
 * Runs the game screen. It builds a full-screen RelativeLayout, adds a LanguageViewGame when the
 * "view" extra asks for it and, for non-premium packages, a bottom-aligned banner. A counter kept
 * in SharedVariables decides on each creation whether to load an interstitial and poll for it on a
 * background thread (doInterstitial, then loadSplash, which calls showInterstitial) or just load
 * the banner. The lifecycle callbacks forward to the game view: onStop frees its resources,
 * onRestart re-initializes it and onPause pauses its thread.
 */
package com.alralio.french4kids;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.alralio.gameutils.SharedVariables;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LanguageActivityGame extends Activity {
	
	private LanguageViewGame av = null;
	private RelativeLayout layout;
	private LanguagePackage paquete;
	private AdView adView;
	/**
	 * Volatile because the polling thread reads it while the UI thread sets it in onDestroy.
	 */
	private volatile boolean stopSplash = false;
	private String idInterstitial = "";
	private boolean interstitialShowed = false;
	private InterstitialAd interstitial;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		final AssetManager assetM = getAssets();
		
		// The "view" extra must be present; LanguageActivityLevels supplies "LanguageViewGame".
		String view = getIntent().getExtras().getString("view");
		
		layout = new RelativeLayout(this);
		paquete = new LanguagePackage(getApplicationContext());
		
		if (view.equals("LanguageViewGame"))
		{
			av = new LanguageViewGame(getApplicationContext(), assetM, this);	    
		    layout.addView(av);
		} 
		
		idInterstitial = paquete.getIdAdInterstitial();
		// The same store is reset to 0 by LanguageActivityMain, so counting restarts whenever the
		// main menu is created.
		SharedVariables shared = new SharedVariables(getApplicationContext(), "english4kids");
		int vecesInterstitial = shared.getVariableInt("vecesInterstitial");
		if(!paquete.isPremium()){
			// Set before any ad is shown, so showBanner does nothing until
			// setInterstitialShowed(false) is called.
			interstitialShowed = true;
			adView = new AdView(this, AdSize.BANNER, paquete.getIdAd());
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			adView.setLayoutParams(lp);
			layout.addView(adView);
			// VECES_INTERSTITIAL is 1 and any count mod 1 is 0, so every non-premium creation
			// takes this branch; with a value of 3, only counts 0, 3, 6 and so on would. In this
			// branch the banner gets no request here.
			if(vecesInterstitial % LanguageConstantsGeneric.VECES_INTERSTITIAL == 0){
				doInterstitial();
				loadSplash();
			} else {
				adView.loadAd(new AdRequest());
			}
			vecesInterstitial++;
			shared.setVariableInt("vecesInterstitial", vecesInterstitial);
		}		
		setContentView(layout);
	}
	
	private void doInterstitial(){
		interstitial = new InterstitialAd(this, idInterstitial);
	    interstitial.loadAd(new AdRequest());
	}	
	
	/**
	 * Runs on a single background thread and polls every 500 ms until the interstitial is ready
	 * and shown, or stopSplash is set (at the latest when the screen is destroyed); then the thread
	 * ends.
	 */
	protected void loadSplash() {
	    ScheduledExecutorService schedulerAds =  Executors.newScheduledThreadPool(1);
	
	    schedulerAds.schedule(new Runnable() {
	        public void run() {
	            try {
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
	    // Shutdown only refuses new tasks; the delayed task already scheduled still runs, and the
	    // pool thread ends after it.
	    schedulerAds.shutdown();
	
	}
	
	public boolean showInterstitial() {
		boolean preparado = false;
		// doInterstitial must run first, since interstitial is only created there.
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
	
	@Override
	protected void onStop() {
		super.onStop();
		av.doGarbage();
		System.gc();
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		showBanner();
		av.initialize(getApplicationContext());
	}
	
	public void showBanner(){
		// Posted to the UI thread so that it can be called from any thread.
		runOnUiThread(new Runnable() {
	         public void run() {
	        	 if(!paquete.isPremium() && !interstitialShowed)
	     		{
	     			adView.loadAd(new AdRequest());
	     			av.initialize(getApplicationContext());	     			
	     			interstitialShowed = true;
	     		}
	         }
		});
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the polling loop if the ad never became ready.
		stopSplash();
	}

	@Override
	protected void onPause() {
		super.onPause();
		av.getThread().pause();
	}
	
	public void setInterstitialShowed(boolean interstitialShowed){
		this.interstitialShowed = interstitialShowed; 
	}
	
}
