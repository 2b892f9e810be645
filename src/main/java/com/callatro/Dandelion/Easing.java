/*
 * Standard easing curves that map elapsed time to a value between start and start + change. ease
 * picks a curve by its integer id; each curve returns start at time 0 and start + change at time
 * == duration. Time outside 0..duration is not clamped here, and a zero duration divides by zero.
 */
package com.callatro.Dandelion;

public class Easing {

    public static final int LINEAR = 0;
    public static final int QUAD_IN_OUT = 1;
    public static final int QUAD_OUT = 2;
    public static final int QUAD_IN = 3;
    public static final int SINE_IN_OUT = 4;
    public static final int SINE_IN = 5;
    public static final int SINE_OUT = 6;
    public static final int CUBIC_IN = 7;
    public static final int CUBIC_OUT = 8;
    public static final int CUBIC_IN_OUT = 9;

    /**
     * One more than the highest id, so it serves as an exclusive upper bound when picking a
     * method.
     */
    public static final int MAX_METHODS = 10;

    /**
     * An id with no case leaves result at 0, so the caller gets 0 rather than start.
     */
    public static float ease(int method, float time, float start, float change,
            float duration) {

        float result = 0;

        switch (method) {
        case LINEAR:
            result = linearTween(time, start, change, duration);
            break;
        case QUAD_IN_OUT:
            result = easeInOutQuad(time, start, change, duration);
            break;
        case QUAD_OUT:
            result = easeOutQuad(time, start, change, duration);
            break;
        case QUAD_IN:
            result = easeInQuad(time, start, change, duration);
            break;
        case SINE_IN_OUT:
            result = easeInOutSineWithTime(time, start, change, duration);
            break;
        case SINE_IN:
            result = easeInSineWithTime(time, start, change, duration);
            break;
        case SINE_OUT:
            result = easeOutSineWithTime(time, start, change, duration);
            break;
        case CUBIC_IN:
            result = easeInCubicWithTime(time, start, change, duration);
            break;
        case CUBIC_OUT:
            result = easeOutCubicWithTime(time, start, change, duration);
            break;
        case CUBIC_IN_OUT:
            result = easeInOutCubicWithTime(time, start, change, duration);
            break;
        }

        return result;
    }

    /*Simple linear tweening - no easing*/
    public static float linearTween(float time, float start, float change,
            float duration) {
        // E.g. time 5, start 10, change 20, duration 10 gives 10 + 20 * 0.5 = 20.
        return start + change * time / duration;
    }

    /*quadratic easing in/out - acceleration until halfway, then deceleration*/
    public static float easeInOutQuad(float time, float start, float change,
            float duration) {
        float t1;
        float result;

        // t1 counts half-durations, running 0..2; below 1 is the accelerating first half.
        t1 = time / (duration / 2);
        if (t1 < 1) {
            result = change / 2 * t1 * t1 + start;
        } else {
            t1--;
            // At t1 = 2 this becomes 1, giving -change/2 * (1 * -1 - 1) = change, so the curve
            // ends at start + change.
            result = -change / 2 * (t1 * (t1 - 2) - 1) + start;
        }

        return result;
    }

    /*quadratic easing in - accelerating from zero velocity*/
    public static float easeInQuad(float time, float start, float change,
            float duration) {
        float t1 = time / duration;
        return start + change * (t1 * t1);
    }

    /*quadratic easing out - decelerating to zero velocity*/
    public static float easeOutQuad(float time, float start, float change,
            float duration) {
        float t1 = time / duration;
        // At t1 = 1 this gives -change * (1 * -1) = change, so the curve ends at start + change.
        return start + -change * (t1 * (t1 - 2));
    }

    /*cubic easing in/out - acceleration until halfway, then deceleration*/
    public static float easeInOutCubicWithTime(float t, float b, float c,
            float d) {
        float t1;
        float result;

        t1 = t / (d / 2);
        if (t1 < 1) {
            result = c / 2 * (float) Math.pow(t1, 3) + b;
        } else {
            // Shifting by 2 makes the second half run t1 from -1 to 0; at 0 the result is c/2 * 2
            // + b = b + c.
            t1 -= 2;
            result = c / 2 * (float) (Math.pow(t1, 3) + 2) + b;
        }

        return result;
    }

    /*cubic easing in - accelerating from zero velocity*/
    public static float easeInCubicWithTime(float t, float b, float c, float d) {
        return c * (float) Math.pow(t / d, 3) + b;
    }

    /*cubic easing out - decelerating to zero velocity*/
    public static float easeOutCubicWithTime(float t, float b, float c, float d) {
        // t/d - 1 runs from -1 to 0, so the cube goes from -1 to 0 and the result from b to b + c.
        return c * (float) (Math.pow(t / d - 1, 3) + 1) + b;
    }

    /*sinusoidal easing in - accelerating from zero velocity*/
    public static float easeInSineWithTime(float t, float b, float c, float d) {
        double PI_HALF = Math.PI / 2;
        // cos falls from 1 at t = 0 to 0 at t = d, so the factor rises from 0 to 1.
        return c * (float) (1 - Math.cos(t / d * PI_HALF)) + b;
    }

    /*sinusoidal easing out - decelerating to zero velocity*/
    public static float easeOutSineWithTime(float t, float b, float c, float d) {
        double PI_HALF = Math.PI / 2;
        return c * (float) Math.sin(t / d * PI_HALF) + b;
    }

    /*sinusoidal easing in/out - accelerating until halfway, then decelerating*/
    public static float easeInOutSineWithTime(float t, float b, float c, float d) {
        // cos(PI) = -1 at t = d, so c/2 * 2 + b = b + c.
        return c / 2 * (float) (1 - Math.cos(Math.PI * t / d))
                + b;
    }

}
