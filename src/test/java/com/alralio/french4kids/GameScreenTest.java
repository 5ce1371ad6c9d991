/*
 * Drives LanguageActivityGame under Robolectric with native graphics and checks what it draws
 * pixel by pixel against the decoded drawables. openGame builds the activity and records, through
 * the media-player shadows, every sound source asked for and every player created. createSurface
 * fires the surface callbacks and makes the bitmap-backed canvas, and frames calls processWorld on
 * that canvas directly, so canvas and screen exist only after createSurface. touch, slide, drag
 * and chooseCategory pair touches with enough frames for the motion they start to finish before a
 * test reads pixels.
 */
package com.alralio.french4kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/**
 * Plays the game screen as its host would: the test creates and changes the surface, draws the
 * frames onto a bitmap and touches the view. The screen is 720 x 1280 unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameScreenTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Every data source a media player is asked about, in order; tests compare entries with
	 * sound(word) to learn which clip was played.
	 */
	private final List<DataSource> sounds = new ArrayList<>();
	/**
	 * Shadows of every media player created, kept so a test can check that earlier clips reached
	 * END.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();
	private ActivityController<LanguageActivityGame> controller;
	private LanguageViewGame view;
	private AdView banner;
	private Bitmap screen;
	private Canvas canvas;

	@Before
	public void openGame() {
		// Each clip is given a duration of 100 ms and no preparation delay, so on the shadow clock
		// a clip ends 100 ms after it starts.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			sounds.add(source);
			return new ShadowMediaPlayer.MediaInfo(100, 0);
		});
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Intent intent = new Intent(app, LanguageActivityGame.class).putExtra("view", "LanguageViewGame");
		controller = Robolectric.buildActivity(LanguageActivityGame.class, intent).setup();
		// The test relies on the content layout holding the game view as child 0 and the banner as
		// child 1.
		ViewGroup layout = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		view = (LanguageViewGame) layout.getChildAt(0);
		banner = (AdView) layout.getChildAt(1);
	}

	private void createSurface() {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		// Iterates over a copy, so a callback that adds or removes callbacks while it runs cannot
		// disturb the loop.
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		int width = app.getResources().getDisplayMetrics().widthPixels;
		int height = app.getResources().getDisplayMetrics().heightPixels;
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, width, height);
		// The game draws onto this bitmap rather than onto the holder's canvas, so its pixels can
		// be read back.
		screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(screen);
	}

	private void frames(int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			// Lets real time pass between frames, as the sprites' frame changes wait on elapsed
			// time.
			Thread.sleep(7);
			view.processWorld(canvas);
		}
	}

	private void touch(int x, int downY, int upY) {
		// Down and up share x and time 0; a tap has downY equal to upY, and a drag differs only in
		// y.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, downY, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, upY, 0));
	}

	private void drag(int fromY, int toY) throws InterruptedException {
		touch(200, fromY, toY);
		frames(15);
	}

	private Bitmap picture(String name) {
		// Looks a drawable up by name, so pictures are compared with what the app's own resources
		// decode to.
		return BitmapFactory.decodeResource(app.getResources(), app.getResources().getIdentifier(name, "drawable", app.getPackageName()));
	}

	private int middleColour(String name) {
		Bitmap bitmap = picture(name);
		// The centre pixel serves as a quick fingerprint of a picture.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** Every opaque pixel of the picture stands on the screen with its top left corner at left, top. */
	private void assertPicture(String name, int left, int top) {
		Bitmap bitmap = picture(name);
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				// Only fully opaque pixels are compared, because partly transparent ones blend
				// with whatever lies beneath.
				if (Color.alpha(bitmap.getPixel(x, y)) == 255) {
					assertEquals(name + " at " + x + "," + y, bitmap.getPixel(x, y), screen.getPixel(left + x, top + y));
				}
			}
		}
	}

	/** The four category pictures stand in their two columns, two rows. */
	private void assertGrid() {
		// Columns are checked at x 200 and 520, rows at y 205 and 473.
		assertEquals(middleColour("categories_animaux"), screen.getPixel(200, 205));
		assertEquals(middleColour("categories_corps"), screen.getPixel(520, 205));
		assertEquals(middleColour("categories_couleurs"), screen.getPixel(200, 473));
		assertEquals(middleColour("categories_plusieurs"), screen.getPixel(520, 473));
	}

	/** The word's picture fills the top of the screen and the word is spelled under it. */
	private void assertWord(String word, String picture) {
		// Letters sit 40 px apart from x 0 with their top at y 546; for "chat" the h is checked
		// with its corner at 40, 546.
		assertEquals(middleColour("data_" + picture), screen.getPixel(360, 270));
		for (int i = 0; i < word.length(); i++) {
			assertPicture("letra_" + word.charAt(i), i * 40, 546);
		}
	}

	private DataSource sound(String word) {
		int id = app.getResources().getIdentifier("sounds_fr_" + word, "raw", app.getPackageName());
		// A missing raw file fails here instead of yielding a URI with id 0.
		assertTrue(id != 0);
		return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id);
	}

	private void chooseCategory(int x, int y) throws InterruptedException {
		// 40 frames let the grid settle, the tap picks the tile under x, y, and 40 more let the
		// word screen arrive.
		createSurface();
		frames(40);
		touch(x, y, y);
		frames(40);
	}

	private void slide(boolean next) throws InterruptedException {
		// x 480 hits the right arrow and 240 the left one, both drawn from y 1106; 26 frames let
		// the slide end.
		touch(next ? 480 : 240, 1138, 1138);
		frames(26);
	}

	private int logsOfShownInterstitials() {
		int shown = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
			if (item.msg.startsWith("Interstitial")) {
				shown++;
			}
		}
		return shown;
	}

	@Test
	public void interstitialRunsOnAMultipleOfTheCounterWhichRisesByOnePerLaunch() throws Exception {
		// Polls up to 60 times 50 ms for the first Interstitial line, then waits 700 ms more to
		// show no second one follows.
		for (int i = 0; i < 60 && logsOfShownInterstitials() == 0; i++) {
			Thread.sleep(50);
		}
		Thread.sleep(700);
		assertEquals(1, logsOfShownInterstitials());
		assertEquals(View.INVISIBLE, banner.getVisibility());

		// The first launch leaves the counter at 1, and a second openGame raises it to 2.
		assertEquals(1, counter());
		openGame();
		assertEquals(2, counter());
	}

	@Test
	public void leavingTheScreenEndsTheWaitForAnInterstitialThatIsNotReadyAndItsThread() throws Exception {
		InterstitialAd.setOffline(true);
		// Threads alive before the second launch, so any thread that launch starts can be found
		// afterwards.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		openGame();
		createSurface();
		Thread.sleep(700);
		view.surfaceDestroyed(shadowOf(view).getFakeSurfaceHolder());
		controller.pause().stop().destroy();
		InterstitialAd.setOffline(false);
		Thread.sleep(700);
		// One Interstitial line is expected over the whole test: the launch made while offline
		// adds none once its screen is gone.
		assertEquals("no ad over another screen", 1, logsOfShownInterstitials());
		Set<Thread> left = new HashSet<>(Thread.getAllStackTraces().keySet());
		// Whatever remains after removing the earlier threads was started by the game and is still
		// alive; none may remain.
		left.removeAll(before);
		assertEquals(Set.of(), left);
	}

	@Test
	public void categoriesFlyIntoTheirColumnsFramedAndNamedOverADriftingPattern() throws Exception {
		createSurface();
		assertEquals(LanguageThread.STATE_RUNNING, view.getThread().getStatus());
		assertTrue(view.getThread().isAlive());

		// After one frame the first row's pictures still sit at the screen edges, x 5 and 715, on
		// their way in.
		frames(1);
		assertEquals(middleColour("categories_animaux"), screen.getPixel(5, 300));
		assertEquals(middleColour("categories_corps"), screen.getPixel(715, 300));
		// This pattern pixel, seen at 31, 1248 after the first frame, is the reference for the
		// drift checks below.
		int dot = picture("pattern").getPixel(32, 32);
		assertEquals(dot, screen.getPixel(31, 1248));

		frames(39);
		assertGrid();
		// Light grey frame lines run at x 75 left of the first picture and at y 330 below it.
		assertEquals(Color.LTGRAY, screen.getPixel(75, 200));
		assertEquals(Color.LTGRAY, screen.getPixel(200, 330));
		assertPicture("touchslide", 260, 0);
		for (int i = 0; i < "animaux".length(); i++) {
			// Name letters are 15 px apart from x 86 and are checked 12 px into each; the n of
			// "animaux" is read at x 128.
			assertEquals(middleColour("fuente_" + "animaux".charAt(i)), screen.getPixel(86 + 15 * i + 12, 300));
		}
		// the pattern has drifted 39 px more to the left
		assertEquals(picture("pattern").getPixel(2, 32), screen.getPixel(31, 1248));
		assertEquals(dot, screen.getPixel(31 - 39 + 64, 1248));
	}

	@Test
	public void lockedCategoriesSayPremiumAndATapOnOneLeavesTheGrid() throws Exception {
		createSurface();
		frames(40);
		int p = middleColour("fuente_p");
		// The p of the locked label appears at y 370 in both columns, but not at y 102, so only
		// the lower row is locked.
		assertEquals(p, screen.getPixel(90, 370));
		assertEquals(p, screen.getPixel(410, 370));
		assertTrue(screen.getPixel(90, 102) != p);

		// Tapping a locked tile keeps the grid and plays no sound.
		touch(200, 470, 470);
		frames(40);
		assertGrid();
		assertTrue(sounds.isEmpty());
	}

	@Test
	@Config(qualifiers = "w720dp-h480dp")
	public void aLongVerticalDragScrollsTheGridByOnePictureWithinItsLimits() throws Exception {
		createSurface();
		frames(40);
		int couleurs = middleColour("categories_couleurs");
		// On a 480 px screen the lower row is checked at y 420.
		assertEquals(couleurs, screen.getPixel(200, 420));

		drag(200, 420);
		// Dragging down at the top changes nothing.
		assertEquals("no room above the first row", couleurs, screen.getPixel(200, 420));

		drag(420, 200);
		// Dragging up moves the grid 240 px: couleurs goes from 420 to 180 and animaux shows at y
		// 40.
		assertEquals(couleurs, screen.getPixel(200, 180));
		assertEquals(middleColour("categories_animaux"), screen.getPixel(200, 40));

		drag(420, 200);
		assertEquals("the last row is already on screen", couleurs, screen.getPixel(200, 180));

		drag(200, 420);
		assertEquals(couleurs, screen.getPixel(200, 420));
	}

	@Test
	public void choosingACategoryShowsItsFirstWordSpelledFramedWithButtonsAndSound() throws Exception {
		// x 200, y 200 taps the first tile, animaux, whose first word is chat with picture gato.
		chooseCategory(200, 200);
		assertWord("chat", "gato");
		// White pixels left, right, above and below the picture at y 270 show the frame.
		assertEquals(Color.WHITE, screen.getPixel(10, 270));
		assertEquals(Color.WHITE, screen.getPixel(710, 270));
		assertEquals(Color.WHITE, screen.getPixel(360, 10));
		assertEquals(Color.WHITE, screen.getPixel(360, 530));
		assertPicture("flecha_left", 200, 1106);
		assertPicture("play", 328, 1106);
		assertPicture("flecha_right", 440, 1106);
		// Exactly one clip has been asked for: the chosen word's.
		assertEquals(List.of(sound("chat")), sounds);
	}

	@Test
	public void arrowsSlideThroughTheLiteWordsWrappingAndPlayRepeatsAnEndedSound() throws Exception {
		chooseCategory(200, 200);
		slide(true);
		assertWord("chien", "perro");
		assertEquals(sound("chien"), sounds.get(sounds.size() - 1));

		touch(360, 1138, 1138);
		frames(1);
		// The clip's 100 ms have not passed on the main looper, so play asks for no new source.
		assertEquals("not restarted while it plays", 2, sounds.size());
		// 200 ms exceeds the clip's 100 ms, so it has ended and play starts it again as a third
		// source.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		touch(360, 1138, 1138);
		assertEquals(3, sounds.size());
		assertEquals(sound("chien"), sounds.get(2));

		String[][] words = {{"cheval", "caballo"}, {"vache", "vaca"}, {"oiseau", "pajaro"}, {"chat", "gato"}};
		for (String[] word : words) {
			// Four steps from chien reach chat again, so a category holds five words and next
			// wraps from the last to the first.
			slide(true);
			assertWord(word[0], word[1]);
			assertEquals(sound(word[0]), sounds.get(sounds.size() - 1));
		}
		slide(false);
		assertWord("oiseau", "pajaro");
		assertEquals(sound("oiseau"), sounds.get(sounds.size() - 1));
		// Every player but the newest must have reached END.
		for (ShadowMediaPlayer old : players.subList(0, players.size() - 1)) {
			assertEquals("an earlier clip is released", ShadowMediaPlayer.State.END, old.getState());
		}
	}

	@Test
	public void pauseStopAndRestartKeepTheCategoryAndWordAndBringTheBannerBack() throws Exception {
		// x 520 taps corps; two slides reach its third word, nez.
		chooseCategory(520, 200);
		slide(true);
		slide(true);
		assertWord("nez", "nariz");
		assertEquals(View.INVISIBLE, banner.getVisibility());

		controller.pause();
		screen.eraseColor(Color.MAGENTA);
		frames(2);
		// While paused processWorld leaves the bitmap untouched, so the magenta fill survives two
		// frames.
		assertEquals(Color.MAGENTA, screen.getPixel(360, 270));

		LanguageThread thread = view.getThread();
		view.surfaceDestroyed(shadowOf(view).getFakeSurfaceHolder());
		// surfaceDestroyed has ended the old drawing thread by the time it returns.
		assertFalse(thread.isAlive());
		controller.stop().restart().resume();
		createSurface();
		frames(1);
		assertWord("nez", "nariz");
		// After restart the same word is drawn and the banner is shown again.
		assertEquals(View.VISIBLE, banner.getVisibility());

		slide(false);
		assertWord("pied", "pie");
	}

	private int counter() {
		// -1 as default tells a counter never written from one stored as 0.
		return app.getSharedPreferences("english4kids", Context.MODE_PRIVATE).getInt("vecesInterstitial", -1);
	}
}
