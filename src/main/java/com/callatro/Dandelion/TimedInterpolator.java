/*
 * Drives a value from min to max over a duration with an Easing curve. Each update advances a
 * timer clamped at duration, recomputes the value, and stores its change since the previous update
 * as delta, which callers add to their own state.
 */
package com.callatro.Dandelion;

public class TimedInterpolator {
    private int method;
    private float timer;
    private float duration;

    private float min;
    private float max;
    private float value;
    /**
     * Change in value over the last update, so callers can accumulate steps instead of absolute
     * values.
     */
    private float delta;

    public TimedInterpolator() {
        // Duration starts at 0, so setDuration or the four-argument start is needed before update.
        method = Easing.LINEAR;
    }

    public void start() {
        timer = 0;
    }

    public void start(float min, float max, float duration, int method) {
        setRange(min, max);
        setDuration(duration);
        setEasingMethod(method);
        start();
    }

    public void stop() {
        // Only the timer jumps; value and delta stay as they were until the next update.
        timer = duration;
    }

    public float update(float deltaTime) {
        float previousValue = value;

        /*Timer can never be bigger then duration*/
        timer = Math.min(duration, timer + deltaTime);
        // max - min is the change Easing expects; e.g. min 1, max -1 gives change -2.
        value = Easing.ease(method, timer, min, max - min, duration);

        delta = value - previousValue;

        return value;
    }

    public boolean isComplete() {
        // Exact equality works because update clamps the timer to duration with Math.min.
        return (timer == duration);
    }

    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        // Value resets to min so the first delta after a new range is measured from the start.
        value = min;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setEasingMethod(int method) {
        this.method = method;
    }

    public float getValue() {
        return value;
    }

    public void restart() {
        timer = 0;
        value = min;
    }

    public float getDelta() {
        return delta;
    }
}
