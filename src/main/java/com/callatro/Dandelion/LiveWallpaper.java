/*
 * Connects Android's wallpaper lifecycle to the Controller. Each engine builds a Model from the
 * service's context, a Renderer over the engine's surface holder and that same Model, and a
 * Controller over both, then starts it. After that, the engine only forwards the system's
 * callbacks: surface size, visibility as resume or pause, scroll fractions, taps and destruction.
 */
package com.callatro.Dandelion;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The service Android binds when the wallpaper is picked; its engine hands the system's callbacks
 * to the Controller.
 */
public class LiveWallpaper extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    private class WallpaperEngine extends Engine {

        private Controller mController;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            Model model = new Model(LiveWallpaper.this);
            // The Renderer and the Controller are given the same Model instance.
            mController = new Controller(model, new Renderer(surfaceHolder, model));
            mController.start();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            mController.setSurfaceSize(width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                mController.onResume();
            } else {
                mController.onPause();
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
                float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            // Only the fractional offsets reach the Controller. The step sizes and pixel offsets
            // are dropped.
            mController.setOffsets(xOffset, yOffset);
        }

        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras,
                boolean resultRequested) {
            // Only taps reach the Controller. Every command, taps included, still goes to the
            // superclass for the returned Bundle.
            if (WallpaperManager.COMMAND_TAP.equals(action)) {
                mController.onTapEvent(x, y);
            }
            return super.onCommand(action, x, y, z, extras, resultRequested);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mController.onDestroy();
        }
    }
}
