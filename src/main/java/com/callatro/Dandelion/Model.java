/*
 * Owns the background and the particle controller that the controller thread updates and the
 * renderer draws.
 */
package com.callatro.Dandelion;

import android.content.Context;

public class Model {
    private Background mBackground;
    private particleController mParticleController;
    
    public Model(Context context) {
        mBackground = new Background(context);
        // The background must be built first because the particle controller is sized from the
        // bitmap's width and height.
        mParticleController = new particleController(context, mBackground.getWidth(), mBackground.getHeight());
    }
    
    public Background getBackground() {
        return mBackground;
    }

    public particleController getParticleController() {
        return mParticleController;
    }
    
}
