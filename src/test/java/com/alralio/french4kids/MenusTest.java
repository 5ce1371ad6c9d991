/*
 * Starts the menu activities and the game activity under Robolectric and checks their layouts, the
 * intents their buttons fire, the version dialog and the launch counter kept in the app's shared
 * preferences. Clicks go through performClick, and the fired intent is read back from the
 * application shadow's queue of started activities.
 */
package com.alralio.french4kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private int prefs(String key) {
		// -1 as default tells a missing key apart from a stored 0.
		return app.getSharedPreferences("english4kids", Context.MODE_PRIVATE).getInt(key, -1);
	}

	private String clickAndGetUri(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Buttons that open a page fire an intent whose data URI is the page, so the URI is what
		// gets compared.
		return shadowOf(app).getNextStartedActivity().getDataString();
	}

	/** The menu background is menu_fr and the last child of mainLayout is the banner, loaded. */
	private void assertMenuLooks(Activity activity) {
		LinearLayout layout = activity.findViewById(R.id.mainLayout);
		int menuFr = activity.getResources().getIdentifier("menu_fr", "drawable", activity.getPackageName());
		assertTrue(menuFr != 0);
		assertEquals(menuFr, shadowOf(layout.getBackground()).getCreatedFromResId());
		// The banner is taken as the layout's last child.
		View banner = layout.getChildAt(layout.getChildCount() - 1);
		assertTrue(banner instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void mainMenuStartsFromTheLauncherWithItsButtonsBannerAndCounterReset() throws Exception {
		// Stores 7 first, so reading 0 afterwards shows the main menu reset the counter.
		app.getSharedPreferences("english4kids", Context.MODE_PRIVATE).edit().putInt("vecesInterstitial", 7).commit();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher intent must resolve to the main menu activity.
		assertEquals(LanguageActivityMain.class.getName(), launch.getComponent().getClassName());

		Activity main = Robolectric.buildActivity(LanguageActivityMain.class, launch).setup().get();

		for (int id : new int[] {R.id.boton_1, R.id.boton_2, R.id.boton_3, R.id.facebook}) {
			Button button = main.findViewById(id);
			assertEquals(View.VISIBLE, button.getVisibility());
			assertTrue(button.getText().length() > 0);
		}
		assertMenuLooks(main);
		assertEquals(0, prefs("vecesInterstitial"));
	}

	@Test
	public void mainMenuButtonsOpenTheLevelMenuAndTheirPages() {
		Activity main = Robolectric.buildActivity(LanguageActivityMain.class).setup().get();

		main.findViewById(R.id.boton_1).performClick();
		Intent levels = shadowOf(app).getNextStartedActivity();
		assertEquals(LanguageActivityLevels.class.getName(), levels.getComponent().getClassName());
		// The level menu receives the "view" extra naming the game view.
		assertEquals("LanguageViewGame", levels.getStringExtra("view"));

		assertEquals("market://details?id=com.virgi.thepuzz", clickAndGetUri(main, R.id.boton_2));
		assertEquals("market://details?id=com.alralio.english4spanishkidspremium", clickAndGetUri(main, R.id.boton_3));
		assertEquals("https://www.facebook.com/ExampleStudio", clickAndGetUri(main, R.id.facebook));
	}

	@Test
	public void versionDialogShowsOnTheFirstResumeOnly() {
		ActivityController<LanguageActivityMain> controller = Robolectric.buildActivity(LanguageActivityMain.class).setup();
		// setup resumes the activity, and the first resume shows the dialog, whose message names
		// french4kids.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("french4kids"));
		dialog.dismiss();
		// Reset so that a later lookup returns null unless another dialog is shown.
		ShadowAlertDialog.reset();

		controller.pause().resume();
		// The version is stored by then, so a second resume shows no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void levelMenuStartsTheGameOrOpensAPageAndClosesOnEveryClick() {
		// Row i belongs to buttons[i]: a data URI for a page, or the "view" extra for the game,
		// the other half null.
		String[][] expected = {
			{"market://details?id=com.elsa.englishkidsplusv2", null},
			{"market://details?id=com.alba.words4kids", null},
			{"https://www.facebook.com/ExampleStudio", null},
			{null, "LanguageViewGame"}};
		int[] buttons = {R.id.boton_4, R.id.boton_babies, R.id.facebook, R.id.boton_5};
		for (int i = 0; i < buttons.length; i++) {
			// A fresh activity per button, since every click finishes the one it was made on.
			Activity levels = Robolectric.buildActivity(LanguageActivityLevels.class).setup().get();
			assertMenuLooks(levels);
			levels.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(expected[i][0], started.getDataString());
			assertEquals(expected[i][1], started.getStringExtra("view"));
			assertTrue(levels.isFinishing());
		}
	}

	@Test
	public void gameScreenOpensOnTheFrenchDataAndCountsTheLaunch() {
		Intent intent = new Intent(app, LanguageActivityGame.class).putExtra("view", "LanguageViewGame");
		Activity game = Robolectric.buildActivity(LanguageActivityGame.class, intent).setup().get();
		ViewGroup content = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content.getChildAt(0) instanceof LanguageViewGame);
		// Preferences start empty in each test, so one launch of the game leaves the counter at 1.
		assertEquals(1, prefs("vecesInterstitial"));
	}
}
