/*
 * Exercises SpritesV2 directly on blank bitmaps: frame timing, the click and collision tests, and
 * rotated drawing. Recorder stands in for the canvas, so the test reads which bitmap process drew
 * and where, instead of comparing pixels.
 */
package com.alralio.gameutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpritesV2Test {

	/** Keeps what process draws instead of painting it. */
	private static class Recorder extends Canvas {
		final List<Bitmap> drawn = new ArrayList<>();
		/**
		 * Left and top of each draw, index-aligned with drawn.
		 */
		final List<float[]> at = new ArrayList<>();

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			drawn.add(bitmap);
			at.add(new float[] {left, top});
		}
	}

	private static Bitmap[] frames(int count, int width, int height) {
		// Blank bitmaps differ only by identity, which is what assertSame checks.
		Bitmap[] frames = new Bitmap[count];
		for (int i = 0; i < count; i++) {
			frames[i] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		return frames;
	}

	private static void assertFrames(SpritesV2 sprite, Bitmap[] frames, int... expected) throws InterruptedException {
		for (int frame : expected) {
			// 40 ms exceeds a 20 ms delay but not a 500 ms one.
			Thread.sleep(40);
			assertSame(frames[frame], sprite.getSprite());
		}
	}

	@Test
	public void animationWaitsForTheShownFramesDelayThenLoopsOrGoesBackAndForth() throws Exception {
		Bitmap[] frames = frames(3, 4, 4);
		SpritesV2 looping = new SpritesV2(frames);
		looping.setDelays(new int[] {20, 500, 20});
		// The first call already shows frame 1; the 500 ms delay then holds it, and after it
		// passes frames run 2, 0, 1, wrapping to 0.
		assertSame(frames[1], looping.getSprite());
		assertFrames(looping, frames, 1);
		Thread.sleep(500);
		assertFrames(looping, frames, 2, 0, 1);
		Thread.sleep(500);
		assertFrames(looping, frames, 2, 0);

		SpritesV2 round = new SpritesV2(frames);
		round.setDelays(new int[] {20, 20, 20});
		round.setRoundAnimation(true);
		// Going back and forth runs 1, 2, 1, 0, 1, 2 without repeating an end frame.
		assertFrames(round, frames, 1, 2, 1, 0, 1, 2);
	}

	@Test
	public void clicksCountTheEdgesAndCollisionsStayUntilCleared() {
		SpritesV2 sprite = new SpritesV2(frames(1, 10, 10));
		sprite.setPosition(5, 5);
		assertTrue(sprite.checkClick(5, 5));
		// A 10 px sprite at 5, 5 answers clicks from 5 to 15 inclusive, so 16 misses.
		assertTrue(sprite.checkClick(15, 15));
		assertFalse(sprite.checkClick(16, 10));
		sprite.setEnabled(false);
		// A disabled sprite answers no click.
		assertFalse(sprite.checkClick(10, 10));

		SpritesV2 first = new SpritesV2(frames(1, 10, 10));
		SpritesV2 second = new SpritesV2(frames(1, 10, 10));
		first.setPosition(100, 100);
		second.setPosition(5, 5);
		sprite.addSpriteColision(first);
		sprite.addSpriteColision(second);
		assertFalse(sprite.checkColision());

		first.setPosition(14, 14);
		// With first moved to 14, 14 a collision is reported, and it stays reported after first
		// moves away until setColision(false) clears it.
		assertTrue(sprite.checkColision());
		first.setPosition(100, 100);
		assertTrue(sprite.checkColision());
		sprite.setColision(false);
		first.setPosition(15, 5);
		// After the clear, first at 15, 5 gives no collision.
		assertFalse(sprite.checkColision());
	}

	@Test
	public void inclinationTurnsMoreEachFrameAndASpinStaysCentred() {
		SpritesV2 tilted = new SpritesV2(frames(1, 40, 40));
		tilted.initializeMatrix();
		tilted.setInclination(10);
		Recorder canvas = new Recorder();
		tilted.process(canvas);
		tilted.process(canvas);
		assertTrue(canvas.drawn.get(0).getWidth() > 40);
		// Each process turns further, so the drawn bitmap grows wider: past 40 after the first
		// turn, wider still after the second.
		assertTrue(canvas.drawn.get(1).getWidth() > canvas.drawn.get(0).getWidth());

		SpritesV2 spinning = new SpritesV2(frames(1, 40, 20));
		spinning.setPosition(100, 100);
		spinning.setPositionXFinal(100);
		spinning.setPositionYFinal(100);
		spinning.setGiro360(90);
		canvas = new Recorder();
		spinning.process(canvas);
		spinning.process(canvas);
		assertEquals(20, canvas.drawn.get(0).getWidth());
		// A 90 degree turn draws the 40 by 20 sprite as 20 wide and 40 tall.
		assertEquals(40, canvas.drawn.get(0).getHeight());
		assertEquals(110, canvas.at.get(0)[0], 0);
		// The turned bitmap keeps the centre at 120, 110, so its corner moves to 110, 90.
		assertEquals(90, canvas.at.get(0)[1], 0);
		assertEquals(40, canvas.drawn.get(1).getWidth());
		assertEquals(100, canvas.at.get(1)[0], 0);
		// At 180 degrees the width is back to 40 and the corner returns to 100, 100.
		assertEquals(100, canvas.at.get(1)[1], 0);
	}
}
