/*
 * Holds the string identifiers for the banner and interstitial ad units and for the analytics keys
 * of each app variant. LanguagePackage and LanguageActivityLevels read them. It also holds two
 * numeric settings.
 */
package com.alralio.french4kids;


public class LanguageConstantsGeneric {
	
	
	public final static String MY_AD_UNIT_ID_EN = "YOUR_AD_UNIT_ID_EN";
	public final static String MY_AD_UNIT_ID_ES = "YOUR_AD_UNIT_ID_ES";
	public final static String MY_AD_UNIT_ID_EN_SLIDEME = "YOUR_AD_UNIT_ID_EN_SLIDEME";
	public final static String MY_AD_UNIT_ID_EN_BABIES_INTERSTITIAL = "YOUR_AD_UNIT_ID_EN_BABIES_INTERSTITIAL";
	public final static String MY_AD_UNIT_ID_EN_INTERSTITIAL = "YOUR_AD_UNIT_ID_EN_INTERSTITIAL";
	public final static String MY_AD_UNIT_ID_FR_INTERSTITIAL = "YOUR_AD_UNIT_ID_FR_INTERSTITIAL";
	public final static String MY_AD_UNIT_ID_IT_INTERSTITIAL = "YOUR_AD_UNIT_ID_IT_INTERSTITIAL";
	public final static String MY_AD_UNIT_ID_FR = "YOUR_AD_UNIT_ID_FR";
	public final static String MY_AD_UNIT_ID_IT = "YOUR_AD_UNIT_ID_IT";
	public final static String MY_AD_UNIT_ID_ES_INTERSTITIAL = "YOUR_AD_UNIT_ID_ES_INTERSTITIAL";
	public final static String MY_AD_UNIT_ID_EN_SLIDEME_INTERSTITIAL = "YOUR_AD_UNIT_ID_EN_SLIDEME_INTERSTITIAL";

	public final static String MY_FLURRY_ID_ENGLISH_BABIES = "YOUR_FLURRY_ID_ENGLISH_BABIES";
	public final static String MY_FLURRY_ID_SPANISH = "YOUR_FLURRY_ID_SPANISH";
	public final static String MY_FLURRY_ID_SPANISH_PREMIUM = "YOUR_FLURRY_ID_SPANISH_PREMIUM";
	public final static String MY_FLURRY_ID_ENGLISH = "YOUR_FLURRY_ID_ENGLISH";
	public final static String MY_FLURRY_ID_ENGLISH_PREMIUM = "YOUR_FLURRY_ID_ENGLISH_PREMIUM";

	public final static String MY_AD_UNIT_ID_EN_BABIES = "YOUR_AD_UNIT_ID_EN_BABIES"; 
	
	/**
	 * The modulus LanguageActivityGame applies to its launch counter. At 1, every non-premium game
	 * screen takes the interstitial branch; at 2, only every second one would.
	 */
	public final static int VECES_INTERSTITIAL = 1;
	
	
	public static final int FPS = 60;
}
