package com.alralio.french4kids;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Drawing thread of LanguageViewGame. In STATE_RUNNING each pass draws one frame through
 * processWorld on the holder's canvas; STATE_STOPPED ends run(); pause() leaves STATE_RUNNING, so
 * nothing is drawn.
 */
public class LanguageThread extends Thread {
	
	static final int STATE_STOPPED = 1;
	static final int STATE_PAUSED = 2;
	static final int STATE_RUNNING = 4;
	
	private SurfaceHolder surfaceHolder;
	private LanguageViewGame view;
	private volatile int state;
	
	public LanguageThread(SurfaceHolder surfaceHolder, LanguageViewGame view) {
		this.surfaceHolder = surfaceHolder;
		this.view = view;
	}
	
	public void setState(int state) {
		this.state = state;
	}
	
	public int getStatus() {
		return state;
	}
	
	public void pause() {
		state = STATE_PAUSED;
	}
	
	@Override
	public void run() {
		while (state != STATE_STOPPED) {
			if (state == STATE_RUNNING) {
				// lockCanvas gives null while the surface does not exist
				Canvas canvas = surfaceHolder.lockCanvas();
				if (canvas != null) {
					try {
						synchronized (surfaceHolder) {
							view.processWorld(canvas);
						}
					} finally {
						surfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
			}
			try {
				sleep(1000 / LanguageConstantsGeneric.FPS);
			} catch (InterruptedException e) {
			}
		}
	}
}
