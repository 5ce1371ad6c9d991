/*
 * Derives one app variant's settings from the running package name: ad unit ids, analytics key,
 * app name, premium flag, language code, market action key and menu drawable name. The activities
 * build their banners, store buttons and backgrounds from its getters.
 */
package com.alralio.french4kids;

import android.content.Context;

public class LanguagePackage {
	
	/**
	 * Only the seven listed package names assign this. For any other name it stays null, and
	 * unboxing it in isPremium would throw NullPointerException.
	 */
	private Boolean premium;
	private String flurry;
	private String idAd;
	private String idInterstitial;
	private String language;
	private String appName;
	private String market;
	private String paquete;
	private String menu;
	
	public LanguagePackage(Context context){
		paquete = context.getPackageName();
		// Default used by every variant that does not override it: the two English packages and
		// both Spanish ones.
		idInterstitial = LanguageConstantsGeneric.MY_AD_UNIT_ID_EN_INTERSTITIAL;
		if(paquete.equals("com.alralio.english4spanishkids")){
			this.flurry = LanguageConstantsGeneric.MY_FLURRY_ID_ENGLISH;
			this.idAd = LanguageConstantsGeneric.MY_AD_UNIT_ID_EN;
			this.appName = "english4spanish";
			this.premium = false;
			this.language = "en";
			this.market = "market_en";
			this.menu = "menu_"+language;
		} else if(paquete.equals("com.alralio.english4spanishkidspremium")){
			this.flurry = LanguageConstantsGeneric.MY_FLURRY_ID_ENGLISH_PREMIUM;
			this.appName = "english4spanishpremium";
			this.premium = true;
			this.language = "en";
			// Example: language "en" gives the drawable name "menu_en".
			this.menu = "menu_"+language;
		} else if(paquete.equals("com.alralio.spanish4englishkids")){
			this.idAd = LanguageConstantsGeneric.MY_AD_UNIT_ID_ES;
			this.flurry = LanguageConstantsGeneric.MY_FLURRY_ID_ENGLISH;
			this.appName = "spanis4kids";
			this.premium = false;
			this.language = "es";
			this.market = "market_es";
			this.menu = "menu_"+language;
		}else if(paquete.equals("com.alralio.french4kids")){
			this.idAd = LanguageConstantsGeneric.MY_AD_UNIT_ID_FR;
			this.idInterstitial = LanguageConstantsGeneric.MY_AD_UNIT_ID_FR_INTERSTITIAL;
			this.appName = "french4kids";
			this.premium = false;
			this.language = "fr";
			// "market_en" makes the main menu's store button open the English premium store page.
			this.market = "market_en";
			this.menu = "menu_"+language;
		} else if(paquete.equals("com.alralio.italian4kids")){
			this.idAd = LanguageConstantsGeneric.MY_AD_UNIT_ID_IT;
			this.idInterstitial = LanguageConstantsGeneric.MY_AD_UNIT_ID_IT_INTERSTITIAL;
			this.appName = "italian4kids";
			this.premium = false;
			this.language = "it";
			this.market = "market_en";
			this.menu = "menu_"+language;
		} else if(paquete.equals("com.alralio.spanish4englishkidspremium")){
			this.flurry = LanguageConstantsGeneric.MY_FLURRY_ID_SPANISH_PREMIUM;
			this.appName = "spanish4kidspremium";
			this.premium = true;
			this.language = "es";
			this.menu = "menu_"+language;
		} else if(paquete.equals("com.virgi.english4babies")){
			this.idAd = LanguageConstantsGeneric.MY_AD_UNIT_ID_EN_BABIES;
			this.idInterstitial = LanguageConstantsGeneric.MY_AD_UNIT_ID_EN_BABIES_INTERSTITIAL;
			this.flurry = LanguageConstantsGeneric.MY_FLURRY_ID_ENGLISH_BABIES;
			this.appName = "english4babies";
			this.premium = false;
			this.language = "en";
			this.market = "market_es";
			// Gives "menu_2_en"; LanguageActivityLevels builds the same name for this package
			// itself.
			this.menu = "menu_2_"+language;
		} 
		
	}
	
	public String getIdAdInterstitial(){
		return this.idInterstitial;
	}
	
	public String getIdAd(){
		return this.idAd;
	}
	
	public String getLanguage(){
		return this.language;
	}
	
	public String getFlurry(){
		return this.flurry;
	}
	
	public String getAppName(){
		return this.appName;
	}
	
	public boolean isPremium(){
		return this.premium;
	}
	
	public String getMarket(){
		return this.market;
	}
	
	public String getMenu(){
		return this.menu;
	}

}
