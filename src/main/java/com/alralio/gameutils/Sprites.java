package com.alralio.gameutils;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Sprite whose subclass moves it: process draws the current picture where it stands, and
 * posicion_x, direccion_x and getSpriteIncrementoX tell the subclass where and how fast to move.
 * Loading, full-size scaling, sizes and the click test are those of SpritesV2.
 */
public class Sprites extends SpritesV2 {
	
	protected int posicion_x;
	protected int direccion_x;
	
	public Sprites(Context context){
		super(context);
	}
	
	public Sprites(Context context, String[] spr, String source, boolean round_animation){
		super(context);
		setName(source);
		loadSprites(spr, round_animation);
	}
	
	public void loadSprites(String[] spr, boolean round_animation){
		setRoundAnimation(round_animation);
		loadSprites(spr);
	}
	
	@Override
	public void process(Canvas c){
		c.drawBitmap(getSprite(), position_x, position_y, null);
	}
	
	@Override
	public void setPositionX(int position_x){
		super.setPositionX(position_x);
		this.posicion_x = position_x;
	}
	
	public void setDirectionX(int direccion_x){
		this.direccion_x = direccion_x;
	}
	
	public void setSpriteIncrementoX(int incremento_x){
		setSpriteIncrementX(incremento_x);
	}
	
	public int getSpriteIncrementoX(){
		return getSpriteIncrementX();
	}
}
