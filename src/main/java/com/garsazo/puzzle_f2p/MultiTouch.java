/*
 * Classifies touch events as plain, pan or pinch-scale, and keeps a static scale factor and pan
 * offset shared across calls. Events must go through getPointerAction in order, since each call
 * builds on the state left by the last. getScaleFactor, getPanX and getPanY read the result of the
 * latest call.
 */
package com.garsazo.puzzle_f2p;

import android.view.MotionEvent;

public class MultiTouch
{
	private static double lastDistance;
	
	private static double currentDist;
	private static double scaleFactor = 1.0f;
	public static final double SCALE_FACTOR_STEP = 0.02;
	public static final double SCALE_FACTOR_MIN = 0.5;
	public static final double SCALE_FACTOR_MAX = 1;

	public static final int TOUCH_SCALE_DOWN = 0;
	public static final int TOUCH_SCALE_UP = 1;
	public static final int TOUCH_PAN = 2;
	public static final int TOUCH_PLAIN = 3;
	
	public static final double MIN_DISTANCE_SCALE = 10;
	public static final double MIN_DISTANCE_PAN = 8;
	
	private static int oldPanX;
	private static int oldPanY;
	private static int panX;
	private static int panY;

	
	public static int getPointerCount(MotionEvent event)
	{
		return event.getPointerCount();
	}

	
	public static int getPointerAction(MotionEvent event) 
	{
		int eventId = TOUCH_PLAIN;
		// Any pointer count other than two resets the pan state and lastDistance, so a new
		// two-finger gesture starts fresh.
		if (getPointerCount(event) == 2)
		{
			eventId = TOUCH_PAN;
			float x1 = event.getX(0);
			float y1 = event.getY(0);
								
			float x2 = event.getX(1);
			float y2 = event.getY(1);
			
			float xLength = Math.abs(x2-x1);
			float yLenght = Math.abs(y2-y1);
			
			currentDist = Math.sqrt(xLength*xLength + yLenght*yLenght);

			
			// The first two-finger event only records the distance and reports TOUCH_PAN.
			if (lastDistance > 0)
			{
				// A change of more than 10 pixels counts as a pinch: going from 100 to 115 raises
				// the scale by 0.02, clamped to the range 0.5 to 1.
				if (Math.abs(lastDistance - currentDist) > MIN_DISTANCE_SCALE)
				{
					//scale
					if (currentDist - lastDistance > 0)
					{
						eventId = TOUCH_SCALE_UP;
						scaleFactor += SCALE_FACTOR_STEP;
					}
					else
					{
						eventId = TOUCH_SCALE_DOWN;
						scaleFactor -= SCALE_FACTOR_STEP;
					}
					scaleFactor = Math.min(scaleFactor, SCALE_FACTOR_MAX);
					scaleFactor = Math.max(scaleFactor, SCALE_FACTOR_MIN);

					panX = 0;
					panY = 0;
					oldPanX = 0;
					oldPanY = 0;
				}
				else 
				{
					//pan
					if ((oldPanX > 0 && oldPanY > 0 ) && (Math.abs(x1-oldPanX) > MIN_DISTANCE_PAN || Math.abs(y1-oldPanY) > MIN_DISTANCE_PAN))
					{
						// Offsets apply only once an earlier position with both coordinates above
						// zero exists and x or y has moved by more than 8. Example: pan 0, old x
						// 100 and new x 120 give (0-20)/2 = -10.
						panX = (int)(panX - (x1-oldPanX));
						panY = (int)(panY - (y1-oldPanY));
						panX /= 2;
						panY /= 2;
					}
					oldPanX = (int)x1;
					oldPanY = (int)y1;
				}
			}				
			lastDistance = currentDist;
		}
		else
		{
			panX = 0;
			panY = 0;
			oldPanX = 0;
			oldPanY = 0;
			lastDistance = 0;
		}
		return eventId;
		
	}


	public static double getScaleFactor() 
	{
		return scaleFactor;
	}
	
	
	public static int getPanX() 
	{
		return panX;
	}
	
	
	public static int getPanY() 
	{
		return panY;
	}
	
	
}
