/*
 * A sprite that slides horizontally 30 units per process call in direction direccion_x until it
 * reaches or passes position_x_final. It then stops and hands drawing to Sprites.process. Both
 * constructors set the direction to 0, so it does not move until the direction is changed.
 */
package com.alralio.french4kids;

import android.content.Context;
import android.graphics.Canvas;

import com.alralio.gameutils.Sprites;



public class LanguageImages extends Sprites
{
	
	public LanguageImages(Context context)
	{
		super(context);
		this.setDirectionX(0);
		this.setSpriteIncrementoX(30);
	}
	
	public LanguageImages(Context context, String[] spr, String source)
	{
		super(context, spr, source, false);
		this.setDirectionX(0);
		this.setSpriteIncrementoX(30);
	}
	

    @Override
    public void process(Canvas c)
    {

    	// Example: x 100, target 40, direction -1 gives 70, then 40, and the increment then drops
    	// to 0. Later calls do not move it until the increment is set again.
    	if((this.posicion_x <= position_x_final && direccion_x < 0) ||
    	   (this.posicion_x >= position_x_final && direccion_x > 0))
    	{
    		this.setSpriteIncrementoX(0);
        }
    	else
    	{
    		this.setPositionX(posicion_x + (this.getSpriteIncrementoX()*direccion_x));
    	}
		
    	super.process(c);
    	
    }
    
}
