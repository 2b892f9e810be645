package com.callatro.Dandelion;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

public class Renderer {

    private static final String TAG = Renderer.class.getSimpleName();
    private SurfaceHolder mSurfaceHolder;
    private Model mModel;

    public Renderer(SurfaceHolder surfaceHolder, Model model) {
        mSurfaceHolder = surfaceHolder;
        mModel = model;
    }

    public void draw() {
        Canvas c = null;

        try {
            // lockCanvas may return null when no surface is available; that frame is then skipped.
            c = mSurfaceHolder.lockCanvas(null);
            if (c != null) {
                synchronized (mSurfaceHolder) {
                    // Black goes first so any area the shifted background leaves uncovered is
                    // cleared; particles are drawn last, on top.
                    c.drawColor(Color.BLACK);
                    mModel.getBackground().draw(c);
                    mModel.getParticleController().draw(c);
                }
            }
        } finally {
            // do this in a finally so that if an exception is thrown
            // during the above, we don't leave the Surface in an
            // inconsistent state
            if (c != null) {
                // Unlock only after a successful lock.
                mSurfaceHolder.unlockCanvasAndPost(c);
            }
        }
    }

}
