package com.callatro.Dandelion;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class particleController {

	
	private static final String TAG = particleController.class.getSimpleName();
	
	private static final RangeF PARTICLE_RADIUS_MODIFIER_RANGE = new RangeF(100, 108);
	private static final RangeF PARTICLE_Y_MODIFIER_RANGE = new RangeF(7, -5);
	
	private static final int MAX_PARTICLE_SIZE = 336;
	
	
	

	// Array of particles to keep track of
	private particle[] mParticles;
	
	//Offsets given by the launcher
	private float mXOffset, mYOffset;
	

	public particleController(Context context, int width, int height) {
	
		Resources res = context.getResources();

		// Read in the particle images to use
		TypedArray imgs = res.obtainTypedArray(R.array.particles);
		Bitmap[] particleImages = new Bitmap[imgs.length()];
		for (int i = 0; i < particleImages.length; i++) {
			particleImages[i] = BitmapFactory.decodeResource(context.getResources(), imgs.getResourceId(i, 0));
		}
		imgs.recycle();

		// Images, screen area and ranges are set on the particle class itself, so every instance
		// shares them.
		particle.setParticleImages(particleImages);

		// Set the screen area and the ranges the particles move in
		final WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		final Display display = wm.getDefaultDisplay();
		final int screenWidth = display.getWidth();
		final int screenHeight = display.getHeight();
		// Screen area comes from the display size, while the X range uses the width passed in.
		particle.setScreenRect(new Rect(0, 0, screenWidth, screenHeight));
		particle.setRangeX(new RangeF(0, width));
		// Y range is height times 7/10 down to height times -5/10, so the range's min is larger
		// than its max; a height of 800 gives 560 to -400.
		particle.setRangeY(new RangeF((height * PARTICLE_Y_MODIFIER_RANGE.min) / 10f, (height * PARTICLE_Y_MODIFIER_RANGE.max) / 10f));

		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		float density = dm.density;
		// Radius range is 100 to 108 scaled by display density, so density 2.0 gives 200 to 216
		// pixels.
		particle.setRangeRadius(new RangeF(PARTICLE_RADIUS_MODIFIER_RANGE.min * density, PARTICLE_RADIUS_MODIFIER_RANGE.max * density));

		// Create particle array
		 mParticles = new particle[80];
		 for (int i = 0; i < mParticles.length; i++) {
			 mParticles[i] = new particle(context);
		 }
	}

	public void update(float timeDiff) {
		// Update each particle
		 for (int i = 0; i < mParticles.length; i++) {
			 mParticles[i].update(timeDiff);
		 }
	}

	public void draw(Canvas c) {
		// Draw each particle
		 for (int i = 0; i < mParticles.length; i++) {
			 mParticles[i].draw(c, mXOffset, mYOffset);
		 }
	}

	public void onTapEvent(int x, int y) {
		// Pass the tap to each particle
		for (int i = 0; i < mParticles.length; i++) {
			mParticles[i].onTapEvent(x, y, mXOffset, mYOffset);
		}
	}

	public void setSurfaceSize(int width, int height) {
		// Update the screen area and the vertical range of the particles
		particle.setScreenRect(new Rect(0, 0, width, height));
		// Same formula as the constructor; the X range keeps the constructor's width.
		particle.setRangeY(new RangeF((height * PARTICLE_Y_MODIFIER_RANGE.min) / 10f, (height * PARTICLE_Y_MODIFIER_RANGE.max) / 10f));
	}

	/**
	 * Offsets are used by the next draw and tap.
	 */
	public void setOffsets(float xOffset, float yOffset) {
		mXOffset = xOffset;
		mYOffset = yOffset;
	}

	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append(TAG);
		s.append(" (mXOffset: " + mXOffset);
		s.append("), (mYOffset: " + mYOffset);
		s.append(")\n");
		
		for (int i = 0; i < mParticles.length; i++) {
			s.append(mParticles[i].toString() + "\n");
		}

		return s.toString();
	}
}
