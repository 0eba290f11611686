/*
 * Forwards a TextureView's surface lifecycle to native code identified by viewHandle. Each
 * callback posts a Runnable to the engine thread's handler, so native calls run there, in the
 * order they were posted. A surface is created and given its size, may be resized any number of
 * times, and is then destroyed and its SurfaceTexture released.
 */
package technology.cariad.cat.mangocracker;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

class ViewListener implements TextureView.SurfaceTextureListener {

    /**
     * Passed unchanged as the first argument of every native call.
     */
    private long viewHandle;
    /**
     * get() is called anew in each callback, only to reach the engine thread's handler.
     */
    private WeakReference<Engine> engine;
    private AtomicBoolean running = new AtomicBoolean(false);

    ViewListener(long viewHandle, WeakReference<Engine> engine) { this.viewHandle = viewHandle; this.engine = engine;}

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {

        Log.d(ViewListener.class.getSimpleName(), "onSurfaceTextureAvailable");

        this.engine.get().engineThread.handler.post(new Runnable() {
            @Override
            public void run () {
                Log.d("FrameCallback", "Dbg:: surface available");
                _createSurface(viewHandle, new Surface(surfaceTexture));
                // Arguments go as (height, width) to match the native (h, w) parameter order: a
                // 1080 wide, 1920 high view sends h=1920, w=1080.
                _changedResolution(viewHandle, height, width);
            }
        });
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

        Log.d(ViewListener.class.getSimpleName(), "onSurfaceTextureSizeChanged");

        this.engine.get().engineThread.handler.post(new Runnable() {
            @Override
            public void run () {
                Log.d("FrameCallback", "surface changed");
                _changedResolution(viewHandle, height, width);
            }
        });
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {

        Log.d(ViewListener.class.getSimpleName(), "onSurfaceTextureDestroyed");

        this.engine.get().engineThread.handler.post(new Runnable() {
            @Override
            public void run () {
                Log.d("FrameCallback", "Dbg:: surface destroyed");
                _destroySurface(viewHandle);
                // Released here, after the native side has dropped the surface, because returning
                // false below tells TextureView that the listener owns the release.
                surfaceTexture.release();
            }
        });
        return false;
    }

    /**
     * Per-frame updates are ignored; only lifecycle changes reach the native side.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    // Ensure that we only call native on engine thread

    private native void _createSurface(long viewHandle, Surface surface);
    private native void _changedResolution(long viewHandle, int h, int w);
    private native void _destroySurface(long viewHandle);
}
