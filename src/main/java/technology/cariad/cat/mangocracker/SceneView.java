/*
 * Puts a native render view behind an Android TextureView. Before initialize, setCamera,
 * setViewName and setScene only record values, and the other setters do nothing. initialize
 * creates the native view from the view name, binds the recorded scene, installs a ViewListener
 * for the surface texture and replays the camera name. After initialization, the setters post
 * their native calls to the engine thread, and window focus drives native visibility. destroy
 * tears down the attached scene first, then the native view.
 */
package technology.cariad.cat.mangocracker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import io.sentry.android.core.SentryLogcatAdapter;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class SceneView extends TextureView {
    /**
     * 0 until initialize runs; Scene.addSceneView relies on that to decide whether to create the
     * native view.
     */
    private long proxy;
    protected WeakReference<Engine> engine;
    private ViewListener viewListener;

    private WeakReference<Scene> scene;
    private String viewName;
    private String cameraName;
    private AtomicBoolean initialized;
    /**
     * Starts true and changes only through setRenderingEnabled after initialization, so
     * isRenderingEnabled reports true until then.
     */
    private AtomicBoolean isRendering;
    private AtomicBoolean isVisible;

    public SceneView(Context context) {
        super(context);
        this.viewName = "";
        this.cameraName = "";
        this.initialized = new AtomicBoolean(false);
        this.isRendering = new AtomicBoolean(true);
        this.isVisible = new AtomicBoolean(false);
    }

    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewName = "";
        this.cameraName = "";
        this.initialized = new AtomicBoolean(false);
        this.isRendering = new AtomicBoolean(true);
        this.isVisible = new AtomicBoolean(false);
    }

    public SceneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewName = "";
        this.cameraName = "";
        this.initialized = new AtomicBoolean(false);
        this.isRendering = new AtomicBoolean(true);
        this.isVisible = new AtomicBoolean(false);
    }

    public SceneView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.viewName = "";
        this.cameraName = "";
        this.initialized = new AtomicBoolean(false);
        this.isRendering = new AtomicBoolean(true);
        this.isVisible = new AtomicBoolean(false);
    }

    public void setRenderingEnabled(boolean renderState) {
        if(this.initialized.get()) {
            final boolean localRenderState = renderState;
            this.engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    _setRenderState(SceneView.this.proxy, localRenderState);
                }
            });
            // Set on the caller's thread right away, so it reflects the requested state even
            // before the posted native call runs.
            this.isRendering.set(localRenderState);
        }
    }

    /**
     * Takes a boolean, so it is a separate overload and does not replace View.setVisibility(int).
     */
    private void setVisibility(boolean visible) {
        if(this.initialized.get()) {
            final boolean localVisible = visible;
            this.engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    _setVisibility(SceneView.this.proxy, localVisible);
                }
            });
            this.isVisible.set(localVisible);
        }
    }

    public boolean isRenderingEnabled() {
        return this.isRendering.get();
    }

    public void setCamera(String camera) {
        // Stored even before initialization so that initialize can replay it.
        this.cameraName = camera;

        if(this.initialized.get()) {
            final String cameraName = this.cameraName;
            this.engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    _setCameraName(SceneView.this.proxy, cameraName);
                }
            });
        }
    }

    public void setViewName(String name) {
        // Only read when initialize creates the native view, so a later change has no native
        // effect.
        this.viewName = name;
    }

    /**
     * Creates a native weak reference to this view.
     *
     * @return the native handle returned by the native layer.
     */
    public long createNativeWeakReference() {
        return _createNativeWeakReference();
    }

    void setScene(final WeakReference<Scene> scene) {
        Log.d("SceneView", "Dbg:: setScene() this: " + this + ", initialized: " + this.initialized.get());
        this.scene = scene;

        if(this.initialized.get()) {
            this.engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("SceneView", "Dbg:: setScene() this: " + this + ", proxy: " + SceneView.this.proxy + " -> _setScene");
                    // The scene's proxy is read on the engine thread, where getProxy may wait for
                    // the scene's initialization.
                    _setScene(SceneView.this.proxy, scene.get().getProxy());
                }
            });
        }
    }

    void removeScene() {
        Log.d("SceneView", "Dbg:: removeScene() this: " + this + ", initialized: " + this.initialized.get());
        // Cleared at once, so a later destroy no longer tears down the scene this view was removed
        // from.
        this.scene = null;

        if(this.initialized.get()) {
            this.engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("SceneView", "Dbg:: removeScene() this: " + this + ", proxy: " + SceneView.this.proxy + " -> _removeScene");
                    _removeScene(SceneView.this.proxy);
                }
            });
        }
    }

    protected long getProxy() {
        return this.proxy;
    }

    protected void initialize(WeakReference<Engine> engine) {
        Log.i("SceneView", "Dbg:: initialize() this: " + this);
        this.engine = engine;

        this.proxy = _createViewInstance(this.viewName);

        if(this.scene != null) {
            Log.d("SceneView", "Dbg:: initialize() this: " + this + ", proxy: " + this.proxy + " -> _setScene");
            // The scene was set by Scene.addSceneView before this runs, and Scene marks itself
            // initialized first, so getProxy returns at once here.
            _setScene(this.proxy, this.scene.get().getProxy());
        }

        this.viewListener = new ViewListener(this.proxy, this.engine);

        // Checked before the listener is installed, because a listener set after the surface
        // texture exists does not receive the available callback, so it is called directly below.
        boolean available = this.isAvailable();

        this.setSurfaceTextureListener(this.viewListener);

        if (available) {
            this.viewListener.onSurfaceTextureAvailable(this.getSurfaceTexture(), this.getWidth(), this.getHeight());
        }

        if(!this.cameraName.isEmpty()) {
            _setCameraName(SceneView.this.proxy, this.cameraName);
        }

        // Set last, so setters called before this point take the record-only path.
        this.initialized.set(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Window focus drives native visibility; before initialization the call is ignored and
        // isVisible stays false.
        this.setVisibility(hasWindowFocus);
    }

    @Override
    protected void finalize() throws Throwable {
        SentryLogcatAdapter.w("SceneView", "Dbg:: finalize() this: " + this);
        super.finalize();
        destroy();
    }

    /**
     * Synchronized so two destroy calls do not tear down the same native view at once; the
     * initialized check turns a second call into a no-op.
     */
    public synchronized void destroy() {
        Log.d("SceneView", "Dbg:: destroy() this: " + this + ", proxy: " + this.proxy + ", initialized: " + this.initialized.get());
        if(this.initialized.get()) {
            // the scene reference is cleared when the view was removed from its scene
            Scene scene = this.scene != null ? this.scene.get() : null;
            Log.d("SceneView", "Dbg:: destroy() this: " + this + ", proxy: " + this.proxy + ", scene: "+ scene);
            if(scene != null) {
                // Destroying this view also destroys the whole scene it is still attached to.
                scene.destroy();
            }

            Engine engine = this.engine.get();
            if (engine == null) {
                SentryLogcatAdapter.w("SceneView", "Dbg:: destroy() this: " + this + ", engine == null");
                // Returns with initialized still true, leaving the native view in place.
                return;
            }

            engine.executeOnEngineThreadAndBlockUntilCompletion(new Runnable() {
                @Override
                public void run() {
                    Log.d("SceneView", "Dbg:: destroy() this: " + this + ", proxy: " + SceneView.this.proxy + " -> _destroyViewInstance");
                    _destroyViewInstance(SceneView.this.proxy);
                }
            });
            this.initialized.set(false);
        }
    }

    private native long _createNativeWeakReference();

    private native long _createViewInstance(String name);
    private native void _setCameraName(long nativeWeak, String cameraName);
    private native void _setRenderState(long nativeWeak, boolean renderState);
    private native void _setVisibility(long nativeWeak, boolean showState);
    private native void _setScene(long nativeWeak, long sceneProxy);
    private native void _removeScene(long nativeWeak);
    private native void _destroyViewInstance(long nativeWeak);
}
