/*
 * Wraps a native scene object and drives its per-frame update from the Android Choreographer.
 * Until initialize runs, loadSceneFromFile, start, stop and addSceneView only record a pending
 * file, a running flag or queued views. initialize creates the native scene, replays that recorded
 * state and then opens a condition that getProxy waits on. After that, each public method posts
 * its native call to the engine thread's handler instead. doFrame and destroy share one lock, so
 * the per-frame update does not run while the scene is being torn down.
 */
package technology.cariad.cat.mangocracker;

import android.os.ConditionVariable;
import android.util.Log;
import android.view.Choreographer;

import io.sentry.android.core.SentryLogcatAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Scene implements Choreographer.FrameCallback {
    /**
     * Held weakly; destroy logs and skips native teardown when the engine has already been
     * collected.
     */
    private WeakReference<Engine> engine;
    /**
     * Native scene handle from _createSceneInstance, passed first to every scene native call and
     * read by SceneView and SceneManipulator through getProxy.
     */
    private long proxy;

    /**
     * Starts true, so a scene that is never stopped receives frames as soon as initialize runs;
     * start and stop before initialization only change this flag.
     */
    private AtomicBoolean choreographerRunning = new AtomicBoolean(true);
    private Choreographer sceneChoreographer;
    /**
     * 0 means no previous frame, so the first delta passed to _doUpdate after initialize or after
     * stop is 0, not the whole frame timestamp.
     */
    private long lastFrameTime = 0;

    private AtomicBoolean initialized = new AtomicBoolean(false);
    private List<SceneView> toBeAddedViews;
    private String toBeLoadedScene;

    private SceneListener listener;
    private SceneListenerBridge listenerBridge;

    /**
     * Opened once at the end of initialize and never closed, so from then on getProxy returns
     * without waiting.
     */
    private ConditionVariable initializedCondition;
    /**
     * doFrame only tries this lock, so a frame that arrives while destroy holds it is dropped
     * instead of waiting.
     */
    private final Lock lock = new ReentrantLock();

    public Scene() {
        Log.i("Scene", "Dbg:: Scene() this: " + this + ", initialized: " + this.initialized.get());
        this.toBeAddedViews = new ArrayList<>();
        this.toBeLoadedScene = "";
        this.initializedCondition = new ConditionVariable();
    }

    public void loadSceneFromFile(String sceneFile) {
        Log.d("Scene", "Dbg:: loadSceneFromFile() this: " + this + ", initialized: " + this.initialized.get());
        if(this.initialized.get()) {
            final String file = sceneFile;
            this.engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("Scene", "Dbg:: loadSceneFromFile() this: " + this + ", proxy: " + Scene.this.proxy + " -> _loadSceneFromFile");
                    _loadSceneFromFile(Scene.this.proxy, file);
                }
            });
        } else {
            // Only the latest file name is kept; a second call before initialization replaces the
            // first.
            this.toBeLoadedScene = sceneFile;
        }
    }

    public void start() {
        if(this.initialized.get()) {
            this.engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Without this check a second start would post another callback, and both
                    // would repost themselves, calling _doUpdate twice per frame.
                    if (!Scene.this.choreographerRunning.get()) {
                        Scene.this.choreographerRunning.set(true);
                        Scene.this.sceneChoreographer.postFrameCallback(Scene.this);
                    }
                }
            });
        } else {
            this.choreographerRunning.set(true);
        }
    }

    public void stop() {
        if(this.initialized.get()) {
            this.engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    Scene.this.choreographerRunning.set(false);
                    // Clearing the flag stops a running doFrame from reposting; removing the
                    // callback drops one already queued for the next frame.
                    Scene.this.sceneChoreographer.removeFrameCallback(Scene.this);
                    Scene.this.lastFrameTime = 0;
                }
            });
        } else {
            this.choreographerRunning.set(false);
        }
    }

    protected long getProxy() {
        if(this.initialized.get())
            return this.proxy;

        // Waits until initialize opens the condition, so it must not be called before
        // initialization on the thread that will run initialize.
        this.initializedCondition.block();
        return this.proxy;
    }

    protected void initialize(WeakReference<Engine> engine) {
        Log.i("Scene", "Dbg:: initialize() this: " + this);
        this.engine = engine;
        // Needs the engine's native handle; initialized is set right after so that
        // SceneView.initialize, called below for queued views, gets this proxy from getProxy
        // without waiting.
        this.proxy = _createSceneInstance(this.engine.get().getProxy());
        this.initialized.set(true);

        // Choreographer.getInstance returns the calling thread's choreographer, so doFrame and
        // _doUpdate run on the thread that calls initialize.
        this.sceneChoreographer = Choreographer.getInstance();
        if(this.choreographerRunning.get())
            this.sceneChoreographer.postFrameCallback(this);

        WeakReference<Scene> scene = new WeakReference<>(this);
        // A listener bridge is created only when a listener has been set.
        if (this.listener != null) {
            this.listenerBridge = new SceneListenerBridge(scene);
            this.listenerBridge.setListener(this.listener);
            this.listenerBridge.initialize(this.proxy);
        }

        if(!this.toBeAddedViews.isEmpty()) {
            for(SceneView view : this.toBeAddedViews) {
                // Each queued view already holds this scene from addSceneView, so its initialize
                // binds it to this proxy before _addSceneView attaches it.
                view.initialize(this.engine);
                Log.d("Scene", "Dbg:: initialize() this: " + this + ", proxy: " + this.proxy + " -> _addSceneView");
                _addSceneView(this.proxy, view.getProxy());
            }

            // After initialization, adding and removing go through the engine thread and never
            // touch this list.
            this.toBeAddedViews = null;
        }

        if(!this.toBeLoadedScene.isEmpty())
            _loadSceneFromFile(this.proxy, this.toBeLoadedScene);
            // Runs whether or not a file was queued, releasing any thread blocked in getProxy.
            this.initializedCondition.open();
    }

    public void addSceneView(SceneView view) {
        Log.d("Scene", "Dbg:: addSceneView() this: " + this + ", initialized: " + this.initialized.get());
        final SceneView sceneView = view;
        view.setScene(new WeakReference<Scene>(this));

        if(this.initialized.get()) {
            this.engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    // A proxy of 0 means the view has no native instance yet; a view that already
                    // has one keeps it.
                    if(sceneView.getProxy() == 0)
                        sceneView.initialize(Scene.this.engine);

                    Log.d("Scene", "Dbg:: addSceneView() this: " + this + ", proxy: " + Scene.this.proxy + " -> _addSceneView");

                    _addSceneView(Scene.this.proxy, sceneView.getProxy());
                }
            });
        } else {
            // Keeps a view from being queued twice, which would initialize and attach it twice.
            if(!this.toBeAddedViews.contains(view))
                this.toBeAddedViews.add(view);
        }
    }

    public void removeSceneView(SceneView view, boolean clearScreen) {
        Log.d("Scene", "Dbg:: removeSceneView() this: " + this + ", initialized: " + this.initialized.get());
        if(this.initialized.get()) {
            this.engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("Scene", "Dbg:: removeSceneView() clearScreen: " + clearScreen + " -> _removeSceneView");

                    _removeSceneView(Scene.this.proxy, view.getProxy(), clearScreen);
                }
            });
        } else {
            // Before initialization the view was only queued, so dropping it from the queue is
            // enough and clearScreen has no effect.
            this.toBeAddedViews.remove(view);
        }
        // Runs on the calling thread at once, so the view drops its scene reference before the
        // posted native removal runs.
        view.removeScene();
    }

    void executeOnEngineThread(Runnable runnable) {
        Engine localEngine = this.engine.get();
        // On the engine thread the runnable runs inline and finishes before this returns; on any
        // other thread it is queued and this returns immediately.
        if(localEngine.engineThread != Thread.currentThread()) {
            this.engine.get().engineThread.handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        SentryLogcatAdapter.w("Scene", "Dbg:: finalize() this: " + this + ", initialized: " + this.initialized.get());
        super.finalize();

        destroy();
    }

    void destroy() {
        Log.d("Scene", "Dbg:: destroy() this: " + this + ", proxy: " + this.proxy);

        this.lock.lock();
        try {
            if (this.initialized.get()) {
                Engine localEngine = this.engine.get();
                if (localEngine == null) {
                    SentryLogcatAdapter.w("Scene", "Dbg:: destroy() this: " + this + ", engine == null");
                } else {
                    // The listener bridge is destroyed before the native scene it was registered
                    // with.
                    localEngine.executeOnEngineThreadAndBlockUntilCompletion(new Runnable() {
                        @Override
                        public void run() {
                            if (Scene.this.listenerBridge != null)
                                Scene.this.listenerBridge.destroy();

                            Log.d("Scene", "Dbg:: destroy() this: " + this + ", proxy: " + Scene.this.proxy + " -> _destroySceneInstance");

                            _destroySceneInstance(Scene.this.proxy);
                        }
                    });
                    // If the engine is gone this line is never reached, the flag stays set and the
                    // native scene is left in place.
                    this.initialized.set(false);
                }
            }
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Implementation of the Choreographer.FrameCallback interface. This function is called by the
     * choreographer once every VSYNC. It passes the time elapsed since the previous frame to the
     * native scene and then posts itself as a new callback while the choreographer is running.
     * @param l frame time in nanoseconds
     */
    @Override
    public void doFrame(long l) {
        // While destroy holds the lock this frame is skipped and no new callback is posted.
        if(this.lock.tryLock()) {
            try {
                if (initialized.get()) {
                    // Example: previous frame at 1000000000 ns and this one at 1016666667 ns gives
                    // a delta of 16666667 ns.
                    long deltaFrameTime = this.lastFrameTime == 0 ? 0 : l - this.lastFrameTime;
                    _doUpdate(this.proxy, deltaFrameTime);

                    this.lastFrameTime = l;

                    // Once stop has cleared the flag, not reposting here ends the frame loop.
                    if (this.choreographerRunning.get())
                        this.sceneChoreographer.postFrameCallback(this);
                }
            } finally {
                this.lock.unlock();
            }
        }
    }

    /** JNI declaration from here */
    private native void _addSceneView(long sceneProxy, long viewProxy);
    private native void _removeSceneView(long sceneProxy, long viewProxy, boolean clearScreen);

    private native long _createSceneInstance(long engineProxy);
    private native void _destroySceneInstance(long sceneProxy);
    private native void _doUpdate(long sceneProxy, long deltaFrameTime);
    private native void _loadSceneFromFile(long sceneProxy, String sceneFile);
}
