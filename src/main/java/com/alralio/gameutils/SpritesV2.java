/*
 * Holds the frames of one animated sprite as Android bitmaps, loaded from drawable resource names
 * or passed in ready-made, and draws the current frame on a canvas. Each process call moves the
 * position one step towards the final position, then draws the frame that getSprite picks by
 * elapsed time, optionally rotated through the shared matrix. Width, height, click and collision
 * checks all read the size of the current frame. The fullSize scaling reads the canvas size, so
 * setCanvasSize must come before loadSprites.
 */
package com.alralio.gameutils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

public class SpritesV2{
	
	/**
	 * Parallel arrays: index i in sprite_width and sprite_height is the size of sprites[i], and
	 * numero_sprite indexes all three.
	 */
	protected Bitmap[] sprites;
	protected int[] sprite_width;
	protected int[] sprite_height;
	protected int[] radius;
	protected int increment_x;
	protected int increment_y;
	protected int position_x;
	protected int position_y;
	protected int position_x_final;
	protected int position_y_final;
	
	protected int mCanvasWidth;
	protected int mCanvasHeight;
	
	/**
	 * Index of the current frame; getSprite advances it and the size getters read it.
	 */
	protected int numero_sprite;
	private boolean round_animation = false;
	protected boolean fullSize = false;
	
	protected boolean round = false;
	protected boolean enabled = true;
	protected boolean colision = false;
	private float inclination = 0;
	private long mAnimationDelay = 150;
	private long mLastAnimation;
	
	protected int[] delays = null;
	/**
	 * Direction of the frame walk: 1 forward, -1 backward, which only happens when round_animation
	 * is on.
	 */
	protected int increment_decrement = 1;
	/**
	 * The one sprite that checkColisionsRectangleRectangle compares against; it must be set before
	 * that check runs.
	 */
	protected SpritesV2 spritesColision = null;
	private Paint paint = new Paint();
	
	private float giro360Increment = 0;
	
	private Context context;
	private String name;
	/**
	 * Shared by every rotated draw and kept between frames, so rotations build up from one frame
	 * to the next.
	 */
	private Matrix matrix;
	protected int margin_top;
	protected int margin_right;
	protected int margin_bottom;
	protected int margin_left;
	public SpritesV2(Context context){
		this.context = context;
	}
	
	public SpritesV2(Bitmap[] sprites){
		this.sprites = sprites;	
		sprite_width = new int[sprites.length];
		sprite_height = new int[sprites.length];
		for(int iter = 0; iter < sprites.length; iter++){
			sprite_width[iter] = sprites[iter].getWidth();
			sprite_height[iter] = sprites[iter].getHeight();
		}
	}
	
	public SpritesV2(Context context, String[] spr, String name){
		this(context, spr);
		this.name = name;
		loadSprites(spr);
	}
	
	public SpritesV2(Context context, String[] spr){
		this(context);
		loadSprites(spr);
	}
	
	public SpritesV2(Context context, boolean fullSize){
		this(context);
		this.fullSize = fullSize;
		if(this.fullSize){
			initializeMatrix();
		}
	}
	
	public void loadSprites(String[] spr){
		sprites = new Bitmap[spr.length];
		sprite_width = new int[spr.length];
		sprite_height = new int[spr.length];
		Resources res = context.getResources();
		for(int iter = 0; iter < spr.length; iter++){
			if(fullSize){
				Bitmap tmp = BitmapFactory.decodeResource(res, res.getIdentifier(spr[iter], "drawable", context.getPackageName()));
				// Fits the image to the tighter side of the canvas while keeping its aspect ratio.
				// For example, on an 800x480 canvas a 400x400 bitmap gives 400 < 80 as false, so
				// the height wins and the frame becomes 480x480.
				if(mCanvasWidth - tmp.getWidth() < mCanvasHeight - tmp.getHeight()){
					sprites[iter] = getResizedBitmap(tmp, mCanvasWidth, (tmp.getHeight() * mCanvasWidth) / tmp.getWidth());
				}else{
					sprites[iter] = getResizedBitmap(tmp, (tmp.getWidth() * mCanvasHeight) / tmp.getHeight(), mCanvasHeight);
				}
			}else{
				sprites[iter] = BitmapFactory.decodeResource(res, res.getIdentifier(spr[iter], "drawable", context.getPackageName()));
			}
			Log.d("", "Cargando sprite" + spr[iter]);
			sprite_width[iter] = sprites[iter].getWidth();
			sprite_height[iter] = sprites[iter].getHeight();
		}
	}
	
	/**
	 * Advances at most one frame per call, and only once the current frame's delay has passed.
	 * With three frames and no round animation the order is 0,1,2,0; with round animation it is
	 * 0,1,2,1,0,1.
	 */
	public Bitmap getSprite(){
		//Inicializando valor de tiempo
		long now = System.currentTimeMillis();
	    if (now - mLastAnimation > getAnimationDelay()) {
	    	mLastAnimation = now;
	    	if(sprites.length == 1){
	    		numero_sprite = 0;
	    	}else{
	        	if(numero_sprite >= sprites.length - 1){
	        		if(round_animation){
	        			increment_decrement = -1;
	        		}else{
	        			// the increment below brings it back to frame 0
	        			numero_sprite = -1;
	        		}
	        	}else if(numero_sprite == 0)
	        		increment_decrement = 1;
	        	if(increment_decrement == 1)
	        		numero_sprite++;
	        	else
	        		numero_sprite--;
	    	}
	    }
		
		// Read outside the timed block, so calls made within the delay return the same frame.
		return sprites[numero_sprite];
	}
	
	public boolean checkClick(int x, int y){
		// Bounds are inclusive and use the size of the current frame only.
		return 	enabled &&
				x >= position_x &&
				x <= position_x + sprite_width[numero_sprite] &&
				y >= position_y && 
				y <= position_y + sprite_height[numero_sprite];
	}
	
	public void process(Canvas c){
		// Steps by increment_x towards the target and snaps once within one step. For example, at
		// 10 moving to 22 by 5 the position goes 15, 20, then 22. An increment of 0 snaps straight
		// to the target.
		if(position_x + increment_x < position_x_final){
			setPositionX(position_x + increment_x);
		}else if(position_x - increment_x > position_x_final){
			setPositionX(position_x - increment_x);
		}else if(position_x != position_x_final)
			setPositionX(position_x_final);
		
		if(position_y + increment_y < position_y_final){
			setPositionY(position_y + increment_y);
		}else if(position_y - increment_y > position_y_final){
			setPositionY(position_y - increment_y);
		}else if(position_y != position_y_final)
			setPositionY(position_y_final);
		
		// Inclination takes priority over giro360. Both need a matrix, which only
		// initializeMatrix, setFullSize, setGiro360 or the fullSize constructor create.
		if(inclination != 0){
			// The matrix persists, so this adds the inclination again on every frame.
			matrix.preRotate(inclination);
			Bitmap mBitmap = Bitmap.createBitmap(getSprite(), 0, 0, getWidth(), getHeight(), matrix, true);
			c.drawBitmap(mBitmap, position_x, position_y, paint);
		}else if(giro360Increment > 0){
			matrix.postRotate(giro360Increment, getWidth() / 2, getHeight() / 2);
			Bitmap tmp = Bitmap.createBitmap(getSprite(), 0, 0, getWidth(), getHeight(), matrix, true);
			// A rotated bitmap's bounding box is larger than the frame, so the offset keeps the
			// centre of the rotated image on the sprite's centre.
			c.drawBitmap(tmp, position_x - (tmp.getWidth() / 2) + (getWidth() / 2), position_y - (tmp.getHeight() / 2) + (getHeight() / 2), paint);
		}else
			c.drawBitmap(getSprite(), position_x, position_y, paint);
	}
	
	/**
	 * After this the sprite has no frames, so drawing or size calls on it fail.
	 */
	public void doGarbage(){
		if(sprites != null)
			for(int i = 0; i < sprites.length; i++){
				sprites[i] = null;
			}
		sprites = null;
		context = null;
	}
	
	private Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// Own matrix so the scale of one sprite does not carry over to the next
		Matrix scale = new Matrix();
		scale.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, scale, false);
		return resizedBitmap;
	}
	
	public void setInclination(float inclination){
		this.inclination = inclination;
	}
	
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	
	public boolean getEnabled(){
		return this.enabled;
	}
	
	public void setAlpha(int alpha){
		paint.setAlpha(alpha);
	}
	
	public long getAnimationDelay(){
		// Delays are indexed by frame, so the array needs at least one entry per frame.
		return (delays != null ? delays[numero_sprite] : mAnimationDelay);
	}
	
	public int getPositionX(){
		return this.position_x;
	}
	
	public int getPositionY(){
		return this.position_y;
	}
	
	public int getPositionXFinal(){
		return this.position_x_final;
	}
	
	public int getPositionYFinal(){
		return this.position_y_final;
	}
	
	public int getMiddleWidth(){
		return sprite_width[numero_sprite] / 2;
	}
	
	public int getMiddleHeight(){
		return sprite_height[numero_sprite] / 2;
	}
	
	public int getWidth(){
		return sprite_width[numero_sprite];
	}
	
	public int getHeight(){
		return sprite_height[numero_sprite];
	}
	
	public int getSpriteIncrementX(){
		return this.increment_x;
	}
	
	public int getSpriteIncrementY(){
		return this.increment_y;
	}
	
	public int getPositionXMiddle(){
		return position_x + getWidth() / 2;
	}
	
	public int getPositionYMiddle(){
		return position_y + getHeight() / 2;
	}
	
	public void setSpriteIncrementX(int increment_x){
		this.increment_x = increment_x;
	}
	
	public void setSpriteIncrementY(int increment_y){
		this.increment_y = increment_y;
	}
	
	public void setPositionX(int position_x){
		this.position_x = position_x;
	}
	
	public void setPositionY(int position_y){
		this.position_y = position_y;
	}
	
	public void setPositionXFinal(int position_x_final){
		this.position_x_final = position_x_final;
	}
	
	public void setPositionYFinal(int position_y_final){
		this.position_y_final = position_y_final;
	}
	
	public void setPosition(int position_x, int position_y){
		setPositionX(position_x);
		setPositionY(position_y);
	}
	
	public void setCanvasSize(int mCanvasWidth, int mCanvasHeight){
		this.mCanvasWidth = mCanvasWidth;
		this.mCanvasHeight = mCanvasHeight;
	}
	
	public void setDelays(int[] delays){
		this.delays = delays;
	}
	
	public void setRoundAnimation(boolean round_animation){
		this.round_animation = round_animation;
	}
	
	public void addSpriteColision(SpritesV2 sprite){
		// Only the first sprite given is kept; later calls are ignored.
		if(spritesColision == null)
			spritesColision = sprite;
	}
	
	public String getName(){
		return this.name;
	}
	
	public boolean getColision(){
		return colision;
	}
	
	public void setColision(boolean colision){
		this.colision = colision;
	}
	
	/**
	 * Chequea si colisiona con el sprite configurado
	 * */
	public boolean checkColision(){
		return checkColisionsRectangleRectangle();
	}
	
	public boolean checkColisionsRectangleRectangle(){
		int x1, y1, x2, y2;
		x1 = spritesColision.getPositionX();
		y1 = spritesColision.getPositionY();
		x2 = getPositionX();
		y2 = getPositionY();
		// Strict overlap test on both axes, using each sprite's current frame size; rectangles
		// that only touch edges do not collide.
		if(spritesColision.getWidth() + x1 > x2 && spritesColision.getHeight() + y1 > y2)
			if(getWidth() + x2 > x1 && getHeight() + y2 > y1)
				colision = true;
		// The flag is only ever set true here, so it stays true until setColision(false) clears
		// it.
		return colision;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void initializeMatrix(){
		matrix = new Matrix();
	}
	
	public int[] getMargins(){
		// A new array on each call, in the same top, right, bottom, left order that setMargins
		// reads.
		int[] dim = { margin_top, margin_right, margin_bottom, margin_left };
		return dim;
	}
	
	/**
	 * 0 => top
	 * 1 => right
	 * 2 => bottom
	 * 3 => left
	 * */
	public void setMargins(int[] margins){
		// Needs at least four entries.
		margin_top = margins[0];
		margin_right = margins[1];
		margin_bottom = margins[2];
		margin_left = margins[3];
	}

	public void setFullSize(boolean fullSize) {
		// The matrix is replaced, so any rotation built up in it so far is lost.
		initializeMatrix();
		this.fullSize = fullSize;
	}

	public void setGiro360(float increment) {
		initializeMatrix();
		this.giro360Increment = increment;	
	}
}
