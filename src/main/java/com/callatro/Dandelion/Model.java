package com.callatro.Dandelion;

import android.content.Context;

public class Model {
    private Background mBackground;
    private particleController mparticleController;
    
    public Model(Context context) {
        mBackground = new Background(context);
        // The background must be built first; the particle field is sized from the background
        // bitmap, not from the surface.
        mparticleController = new particleController(context, mBackground.getWidth(), mBackground.getHeight());
    }
    
    public Background getBackground() {
        return mBackground;
    }

    public particleController getparticleController() {
        return mparticleController;
    }
    
}
