package com.callatro.Dandelion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * One particle: drifts right along a sine wave, grows then shrinks, and can be pushed in a
 * straight line by a tap. Position and radius build up from interpolator deltas.
 */
public class particle {
    private static final String TAG = particle.class.getSimpleName();
    
    /*
     * A full circle in radians
     */
    private static final double MAX_RADIAN = 2 * Math.PI;
    /*
     * Hierarchy of floating ranges (most encompassing to least)
     */
    private static final RangeF EASING_METHOD_RANGE = new RangeF(Easing.LINEAR, Easing.MAX_METHODS - .01f);
    /**
     * Seconds, matching Controller's deltaTime; one grow/shrink period lasts 15-20 s.
     */
    private static final RangeF TIME_RANGE = new RangeF(15, 20);
    /**
     * Pixels per period before density scaling; at density 2 this is 1062.4-1067.2.
     */
    private static final RangeF DISTANCE_MODIFIER_RANGE = new RangeF(531.2f, 533.6f);
    private static final RangeF AMPLITUDE_MODIFIER_RANGE = new RangeF(15, 50);
 
    private static final double MAX_AFFECT_DISTANCE = 10;
    /*
     * Taps closer than this are treated as being at this distance
     */
    private static double MIN_AFFECT_DISTANCE = 15;
    
    /*
     * Static range helpers stipulating locations/sizes around the screen to
     * place particle
     */
    private static RangeF sRangeX;
    private static RangeF sRangeY;
    private static RangeF sRadiusRange;
    private static Rect sScreenRect;
    /**
     * Shared by all particles; the array length bounds mImageType.
     */
    private static Bitmap[] sParticleImages;
    
    private double mAngle = 0;

    private float mDrawX;
    private float mDrawY;
    private float mOriginalY;
    private float mAmplitude;
    
    /*
     * Horizontal distance position in relation to a sinu-soidal y-axis
     */
    private float mXDistance;
    
    /*
     * Radius of particle
     */
    private float mMaxRadius;
    private float mCurRadius; 
    
    private boolean mMovingLine = false;
    private double  mMovingAngle;
    
    /*
     * All particles audit various programmatic calculations of 
     * this type
     */
    private TimedInterpolator mAngleInterpolator;
    private TimedInterpolator mXDistanceInterpolator;
    private TimedInterpolator mLineInterpolator;
    private TimedInterpolator mRadiusInterpolator;

    /*
     * Per-particle horizontal distance and vertical amplitude ranges,
     * scaled by the display density.
     */
    private RangeF mDistanceRange;
    private RangeF mAmplitudeRange;

    /*
     * Result of particle_01 -> particle_05 (see R.drawable)
     */
    private int mImageType;
    
    public particle(Context context) {
        
        WindowManager w =(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display d=  w.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        float density= metrics.density;
        /*
         * Each particle maintains their own unique distance/amplitude
         * ranges, although conceivably they could be static, it's
         * nice to randomize them across each particle, therefore
         * we have more personality...
         */
        mDistanceRange = new RangeF(DISTANCE_MODIFIER_RANGE.min * density, DISTANCE_MODIFIER_RANGE.max * density);
        mAmplitudeRange = new RangeF(AMPLITUDE_MODIFIER_RANGE.min * density, AMPLITUDE_MODIFIER_RANGE.max * density);
        // reset reads the static ranges and images, so every static setter must run before any
        // particle is constructed.
        reset();
    }
    
    private void reset() {
        mDrawX = sRangeX.getRandom();
        mDrawY = sRangeY.getRandom();
        mOriginalY = mDrawY;
        // A random phase keeps particles from bobbing in step.
        mAngle = new RangeF(0, (float) MAX_RADIAN).getRandom();
        mAmplitude = mAmplitudeRange.getRandom();
        // The upper bound is length - .01 so truncation gives 0..length-1; at least one image is
        // required.
        mImageType = (int) new RangeF(0, sParticleImages.length - .01f).getRandom();

        /*
         * Note the time range is the same across all interpolations; this is
         * deliberate; each particle needs to maintain the same duration
         * for the rhythm of the particles to remain intact...
         */
        float random_period = TIME_RANGE.getRandom();
        // Truncation gives 0..9, one of the Easing constants.
        int easingMethod = (int) EASING_METHOD_RANGE.getRandom();

        if (mAngleInterpolator == null) {
            mAngleInterpolator = new TimedInterpolator();
        } else {
            if (!mAngleInterpolator.isComplete()) {
                mAngleInterpolator.stop();
            }
        }

        mAngleInterpolator.start(0, (float) MAX_RADIAN,random_period,easingMethod);
                
        if (mXDistanceInterpolator == null) {
            mXDistanceInterpolator = new TimedInterpolator();
        } else {
            if (!mXDistanceInterpolator.isComplete()) {
                mXDistanceInterpolator.stop();
            }
        }
        
        // A new travel distance is chosen on each respawn.
        mXDistance = mDistanceRange.getRandom();
        
        // Horizontal travel over one period
        mXDistanceInterpolator.start(0, mXDistance, random_period, easingMethod);

        mCurRadius = 0;
        // Only the max of sRadiusRange is used; the minimum is 0.
        mMaxRadius = new RangeF(0, sRadiusRange.max).getRandom();

        if (mRadiusInterpolator == null) {
            mRadiusInterpolator = new TimedInterpolator();
        } else {
            if (!mRadiusInterpolator.isComplete()) {
                mRadiusInterpolator.stop();
            }
        }
        
        /*
         * This is the neat trick for radius interpolation; since our
         * curRadius is actually the idle transition and is simply
         * multiplied by the maxRadius, we can inherently interpolate
         * from a positive to negative value, giving us a smooth
         * grow/shrink appearance.
         */
        mRadiusInterpolator.start(1, -1, random_period, easingMethod);
        // A respawn also cancels any tap push in progress.
        mMovingLine = false;
    }
    
    public void update(float deltaTime) {
        mRadiusInterpolator.update(deltaTime);
        float deltaRadius = mRadiusInterpolator.getDelta();

        // The value reaching -1 ends the particle's life; it respawns at a new random spot.
        // Example with mMaxRadius 20: value 1->0 adds 20, value 0->-1 removes 20.
        if (mRadiusInterpolator.isComplete()) {
            reset();
        } else {
            /*
             * While the interpolation value is positive the delta is
             * negated, so the radius grows; afterwards it shrinks.
             */
            if (mRadiusInterpolator.getValue() > 0) {
                mCurRadius += mMaxRadius * deltaRadius * -1;
            } else {
                mCurRadius += mMaxRadius * deltaRadius;
            }
        }
                
        if (!mMovingLine) {
            /*
             * Update the X position
             */
            mXDistanceInterpolator.update(deltaTime);
            float deltaXDistance = mXDistanceInterpolator.getDelta();
            // Deltas are added, not assigned, so the wrap below and any tap pushes keep their
            // effect.
            mDrawX += deltaXDistance;
            
            /*
             * When we've reached past our screen ranges with our particle
             * (plus offset for its radius), She should make her way back
             * around to the beginning of the circuit... Keep in mind this
             * will be translated in our Draw method when we pass the center
             * parameter.
             */
            if (mDrawX > sRangeX.max + mCurRadius) {
                // Re-entering one radius left of the range keeps the particle out of view as it
                // reappears.
                mDrawX = sRangeX.min - mCurRadius;
            }
            
            /*
             * Don't need to reset the interpolation as restart will do, that's
             * all...
             */ 
            if (mXDistanceInterpolator.isComplete()) {
                // restart resets the value to 0, so the next delta is not -mXDistance.
                mXDistanceInterpolator.restart();
            }
                    
            /*
             * Update the Y position
             */
            mAngleInterpolator.update(deltaTime);

            float deltaAngle = mAngleInterpolator.getDelta();
            // The modulo only bounds mAngle; sin is periodic, so Y does not change.
            mAngle = (mAngle + deltaAngle) % MAX_RADIAN;
            // Y is recomputed from mOriginalY each frame, so vertical moves must shift mOriginalY,
            // as the push does.
            mDrawY = (float) (mOriginalY + mAmplitude * Math.sin(mAngle));
                            
            if (mAngleInterpolator.isComplete()) {
                mAngleInterpolator.restart();
            }
        } else {
            // The sine drift pauses while a push runs; the frame it completes, the drift is
            // rebuilt.
            if (!mLineInterpolator.isComplete()) {
                mLineInterpolator.update(deltaTime);
                
                float deltaLine = mLineInterpolator.getDelta();
                // The line value is a fraction of mXDistance. Example: tap at distance 15 gives
                // end value (1/16)/0.37 ≈ 0.169; times 1064 that is about 180 px of push.
                double movingDistance = mXDistance * deltaLine;
                double deltaXAdd = movingDistance * Math.cos(mMovingAngle);
                double deltaYAdd = movingDistance * Math.sin(mMovingAngle);

                /*
                 * Update the x/y positions
                 */
                
                mDrawX += (float) deltaXAdd;
                mDrawY += (float) deltaYAdd;
                // Moving the baseline with the push keeps the bob centered on the new spot.
                mOriginalY += (float) deltaYAdd;
            } else { /* Line Interpolator just completed */
                /*
                 * Moving angles can be either negative or positive PI's;
                 * steep angles ease in to jump over the sinusoidal low bump.
                 */
                int easingMethod;

                // atan2 gives -PI..PI; beyond 0.75*PI the push points mostly left.
                if (Math.abs(mMovingAngle) > Math.PI * 0.75) {
                    easingMethod = Easing.QUAD_IN;
                } else {
                    easingMethod = Easing.LINEAR;
                }
                
                /*
                 * Restore the X Distance so we continue on our method of
                 * movement...
                 */
                mXDistanceInterpolator.start(0, mDistanceRange.min,
                        TIME_RANGE.max, Easing.LINEAR);
                
                /*
                 * The closer our particle is flat (or with her sinu-soidal
                 * appearance) the softer the amplitude, this allows a 
                 * natural-like restore animation for her.
                 */
                mAmplitude = (float) (mAmplitudeRange.max
                        * Math.abs(mMovingAngle) / Math.PI);
                
                // Starting at 0 or PI both give sin = 0, so there is no jump. From 0 the bob first
                // goes down (+y), from PI first up, continuing the push direction.
                if (mMovingAngle > 0) {
                    mAngleInterpolator.start(0, (float) MAX_RADIAN,
                            TIME_RANGE.max, easingMethod);
                    mAngle = 0;
                } else {
                    mAngleInterpolator.start((float) Math.PI,
                            (float) (3 * Math.PI), TIME_RANGE.max,
                            easingMethod);
                    mAngle = Math.PI;
                }
                
                // Re-anchor here because the restarted sine starts at 0.
                mOriginalY = mDrawY;
                mMovingLine = false;
            }
        }
    }
    
    /*
     * This will set our x/y offset, which is actually the cross-paralleled
     * somewhat to 'shuffle' our background image (it's twice as long as
     * the display) and we simply can't have all of our particles travelling
     * the entire length of the image before restarting all over again.
     */
    public boolean draw(Canvas canvas, float xOffset, float yOffset) {
        // Returns false when the radius is zero or below, or the particle is off screen.
        boolean result;
        
        /*
         * If the particle has a drawRadius of zero, don't worry about
         * performing the draw... we can consider this particle "killed"
         * in her quiet death.
         */
        if (mCurRadius <= 0) {
            result = false;
        } else {
            PointF cPoint = getCenterPoint(xOffset, yOffset);
            
            // Bounds are widened by the radius so partly visible particles still draw.
            if (cPoint.x >= (0 - mCurRadius) 
                    && cPoint.x < (sScreenRect.width() + mCurRadius) 
                    && cPoint.y >= (0 - mCurRadius) 
                    && cPoint.y < (sScreenRect.height() + mCurRadius)) {

                /*
                 * We divide through by the max possible radius to get a
                 * normalized alpha range - this will allow the alpha
                 * to go from 0-255 (not simply 0 to mMaxRadius)
                 */
                int alpha = (int) (mCurRadius * 255 / sRadiusRange.max);
                int left = (int) (cPoint.x - mCurRadius);
                int top = (int) (cPoint.y - mCurRadius);
                int right = (int) (cPoint.x + mCurRadius);
                int bottom = (int) (cPoint.y + mCurRadius);
                Rect dstRect = new Rect(left, top, right, bottom);
                Paint paint = new Paint();
                paint.setAlpha(alpha);
                paint.setAntiAlias(false);
                paint.setDither(false);

                if (sParticleImages[mImageType] != null) { 
                    canvas.drawBitmap(sParticleImages[mImageType], null, dstRect, paint);
                }
    
                result = true;
            } else {
                result = false;
            }
        }
        
        return result;
    } 
    
    public void onTapEvent(int event_x, int event_y, float xOffset, float yOffset) {
        double distance = getDistance(event_x, event_y, xOffset, yOffset);
        
        // Fixed 100 px, not scaled by density.
        if (distance < (100)) {
            /*
             * Get the center point (handy for angling)
             */
            PointF centerPoint = getCenterPoint(xOffset, yOffset);
            
            /*
             * Horizontal offset from the tap to the center
             */
            double xR = centerPoint.x - event_x;
            
            /*
             * Vertical offset from the tap to the center
             */
            double hR = centerPoint.y - event_y;
            
            /*
             * Push the particle away from the tap; the strength is
             * inversely proportional to the distance from the tap.
             */
            mMovingAngle = Math.atan2(hR, xR);
            
            if (mLineInterpolator == null) {
                mLineInterpolator = new TimedInterpolator();
            } else {
                if (!mLineInterpolator.isComplete()) {
                    mLineInterpolator.stop();
                }
            }
            
            if (distance < MIN_AFFECT_DISTANCE) {
                distance = MIN_AFFECT_DISTANCE;
            }

            // Example: distance 50 gives 1/51 ≈ 0.0196; the clamp caps it at 1/16.
            float strength = (float) (1 / (1 + distance));
            // Push lasts 0.7 s, fast at first and slowing down.
            mLineInterpolator.start(0, (1 / 0.37f) * strength, 0.7f, Easing.QUAD_OUT);
            
            mMovingLine = true;
        }
    }
    
    /**
     * Euclidean distance from the tap to the particle's on-screen center.
     */
    private double getDistance(float event_x, float event_y, float xOffset, float yOffset) {
        PointF centerPoint = getCenterPoint(xOffset, yOffset);
        double xDistance;
        double yDistance;

        if (event_x < centerPoint.x) {
            xDistance = centerPoint.x - event_x;
        } else {
            xDistance = event_x - centerPoint.x;
        }
        
        if (event_y < centerPoint.y) {
            yDistance = centerPoint.y - event_y; 
        } else {
            yDistance = event_y - centerPoint.y;
        }

        double distance = Math.sqrt(Math.pow(xDistance, 2) 
                + Math.pow(yDistance, 2));

        return distance;
    }
    
    private PointF getCenterPoint(float xOffset, float yOffset) {
        PointF bgPoint = getBgPoint(xOffset, yOffset);

        float particleCenterX = bgPoint.x + mDrawX;
        float particleCenterY = bgPoint.y + mDrawY;

        return new PointF(particleCenterX, particleCenterY);
    }

    private PointF getBgPoint(float xOffset, float yOffset) {
        // Matches Background's shift when sRangeX.max equals the image width: 960, 480 and offset
        // 0.5 give -240. Y is always 0 and yOffset is unused.
        float bgX = (sRangeX.max - sScreenRect.width()) * xOffset * -1;
        return new PointF(bgX, 0);
    }
    
    /*
     * The static setters must be called before any particle is created...
     */
    public static void setRangeX(RangeF rangeX) {
        sRangeX = rangeX;
    }
    
    public static void setRangeY(RangeF rangeY) {
        sRangeY = rangeY;
    }

    public static void setRangeRadius(RangeF rangeRadius) {
        sRadiusRange = rangeRadius;
    }
     
    public static void setScreenRect(Rect screenRect) {
        sScreenRect = screenRect;
    }

    public static void setParticleImages(Bitmap[] images) {
        // Replaces the whole set; its length decides which image indices reset can pick.
        sParticleImages = new Bitmap[images.length]; 
        
        for (int i=0; i<images.length; i++) {
            sParticleImages[i] = Bitmap.createBitmap(images[i]);
        }
    }
    
    @Override
    public String toString() {
        return TAG + " (mDrawX: " + this.mDrawX 
                + "), (mDrawY: " + this.mDrawY 
                + "), (mOriginalY: " + this.mOriginalY 
                + "), (mMaxRadius: " + this.mMaxRadius
                + "), (mCurRadius: " + this.mCurRadius 
                + "), (mAmplitude: " + this.mAmplitude 
                + "), (mXDistance: " + mXDistance
                + "), (mAngle: " + mAngle
                + ")";
    }
}
