/*
 * Mutable float interval used for random picks and linear mapping.
 */
package com.callatro.Dandelion;

public class RangeF {
    
    public float min;
    public float max;
    
    public RangeF(float min, float max) {
        this.min = min;
        this.max = max;
    }
    
    public float getRandom() {
        // Math.random is in [0, 1), so e.g. 15..20 yields values from 15 up to just under 20.
        return (float) (min + (Math.random() * (max - min)));
    }
    
    public float getValue(float point) {
        // Point 0 gives min and 1 gives max; e.g. 0.25 on 0..8 gives 2.
        return min + ((max - min) * point);
    }
    
    public float getSpan() {
        return max - min;
    }
    
    public boolean contains(float x) {
        // Inclusive at both ends; when min > max it is false for every x.
        return (x >= min && x <= max);
    }
    
}
