/*
 * Checks the data and rules beneath the game without drawing its screen: the INI reader on the
 * word equivalence file, lite and premium word lists, the settings chosen by package name, and how
 * a LanguageImages slide stops at its end. Assets come from the test application, and packageOf
 * gives LanguagePackage a context reporting any package name.
 */
package com.alralio.french4kids;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.alralio.gameutils.IniFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final AssetManager assets = app.getAssets();

	private static LanguagePackage packageOf(Context base, String name) {
		// Only getPackageName is overridden, so everything else still goes to the real application
		// context.
		return new LanguagePackage(new ContextWrapper(base) {
			@Override
			public String getPackageName() {
				return name;
			}
		});
	}

	@Test
	public void iniKeysAndValuesPairInTheOrderOfTheFile() {
		IniFile ini = new IniFile("conf/equivalencias_fr.ini", assets);
		// Keys are the French words and values the picture names, in file order, so index i of
		// both arrays belongs to one pair.
		Object[] keys = ini.getVariables("equivalencias");
		Object[] values = ini.getValores("equivalencias");
		assertEquals(43, keys.length);
		assertEquals(keys.length, values.length);
		assertArrayEquals(new Object[] {"chat", "gato"}, new Object[] {keys[0], values[0]});
		// Both ends are checked so the pairing holds across all 43 entries.
		assertArrayEquals(new Object[] {"tv", "television"}, new Object[] {keys[42], values[42]});
		assertEquals("ojo", ini.getVariable("equivalencias", "oeil"));
		assertNull(ini.getVariable("equivalencias", "cinq"));
		// A missing key and a missing section both give null.
		assertNull(ini.getVariable("data", "chat"));
	}

	@Test
	public void theLiteVersionKeepsTheFirstWordsOfEachCategoryAndPremiumKeepsThemAll() {
		LanguageArraySprites lite = new LanguageArraySprites(assets, "lite", "fr");
		assertArrayEquals(new String[] {"animaux", "corps", "couleurs", "plusieurs"}, lite.getCategories());
		// Two categories open in lite, matching the two locked tiles on the grid.
		assertEquals(2, lite.getMaxCategoriesLite());
		for (String[] words : lite.getData()) {
			assertEquals(5, words.length);
		}
		lite.setCategory("couleurs");
		// An unknown category leaves couleurs selected, as the next lines still read its fifth
		// word.
		lite.setCategory("nombres");
		assertEquals("orange", lite.getImage(4));
		assertEquals("naranja", lite.getNameForImage(4));

		LanguageArraySprites premium = new LanguageArraySprites(assets, "premium", "fr");
		// Premium holds 17 words per category, the last at index 16.
		assertEquals(17, premium.getMaxByCategory());
		assertEquals("arana", premium.getNameForImage(16));
	}

	@Test
	public void eachPackageNameGetsItsVersionAdsAndStore() {
		LanguagePackage french = new LanguagePackage(app);
		assertFalse(french.isPremium());
		assertEquals(LanguageConstantsGeneric.MY_AD_UNIT_ID_FR, french.getIdAd());
		assertEquals(LanguageConstantsGeneric.MY_AD_UNIT_ID_FR_INTERSTITIAL, french.getIdAdInterstitial());
		assertEquals("market_en", french.getMarket());
		assertEquals("fr", french.getLanguage());
		assertEquals("menu_fr", french.getMenu());

		// A premium package name has no banner id and no market page, yet keeps an interstitial
		// id.
		LanguagePackage premium = packageOf(app, "com.alralio.english4spanishkidspremium");
		assertTrue(premium.isPremium());
		assertNull(premium.getIdAd());
		assertNull(premium.getMarket());
		assertEquals(LanguageConstantsGeneric.MY_AD_UNIT_ID_EN_INTERSTITIAL, premium.getIdAdInterstitial());

		assertEquals("menu_2_en", packageOf(app, "com.virgi.english4babies").getMenu());
		// An unknown package name makes isPremium throw NullPointerException.
		assertThrows(NullPointerException.class, () -> packageOf(app, "com.example.other").isPremium());
	}

	@Test
	public void aSlidingImageStopsOnceItReachesOrPassesItsEnd() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888));
		LanguageImages image = new LanguageImages(app, new String[] {"play"}, "Boton play");
		image.setDirectionX(1);
		image.setPositionX(100);
		image.setPositionXFinal(170);
		// Steps are 30 px: 100, 130, 160, then 190 passes 170 and movement stops there rather than
		// being pulled back to 170.
		int[] expected = {130, 160, 190, 190};
		for (int x : expected) {
			image.process(canvas);
			assertEquals(x, image.getPositionX());
		}
		image.setDirectionX(-1);
		image.setSpriteIncrementoX(30);
		image.setPositionXFinal(140);
		// Moving left from 190 by 30: 160, then 130 passes 140 and stays.
		expected = new int[] {160, 130, 130};
		for (int x : expected) {
			image.process(canvas);
			assertEquals(x, image.getPositionX());
		}
	}
}
