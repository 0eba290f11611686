package technology.cariad.cat.mangocracker;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Java side of the native engine. The native engine and everything attached to it (scenes, views)
 * live on one engine thread; Scene, SceneView and ViewListener post their native calls to its
 * handler.
 */
public class Engine {

    /**
     * The engine's own thread with a looper, so scenes get their Choreographer frame callbacks on it.
     */
    static final class EngineThread extends HandlerThread {
        Handler handler;

        EngineThread() {
            super("MangoCrackerEngine");
        }
    }

    final EngineThread engineThread;
    private long proxy;

    public Engine(Context context, Configuration configuration) {
        this.engineThread = new EngineThread();
        this.engineThread.start();
        // getLooper waits until the thread's looper is ready.
        this.engineThread.handler = new Handler(this.engineThread.getLooper());

        final AssetManager assets = context.getAssets();
        final String basePath = configuration.getBasePath();
        executeOnEngineThreadAndBlockUntilCompletion(new Runnable() {
            @Override
            public void run() {
                Engine.this.proxy = _createEngineInstance(assets, basePath);
            }
        });
    }

    long getProxy() {
        return this.proxy;
    }

    /**
     * A native weak reference to this engine, for native code that must not keep it alive.
     */
    public long createNativeWeakReference() {
        return _createNativeWeakReference(this.proxy);
    }

    /**
     * Runs the runnable on the engine thread and returns once it has run. Called on the engine
     * thread itself, it runs at once.
     */
    void executeOnEngineThreadAndBlockUntilCompletion(final Runnable runnable) {
        if (Thread.currentThread() == this.engineThread) {
            runnable.run();
            return;
        }
        final ConditionVariable done = new ConditionVariable();
        this.engineThread.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    done.open();
                }
            }
        });
        done.block();
    }

    /**
     * Destroys the native engine and ends the engine thread. The engine cannot be used afterwards.
     */
    public void destroy() {
        if (this.proxy == 0) {
            return;
        }
        executeOnEngineThreadAndBlockUntilCompletion(new Runnable() {
            @Override
            public void run() {
                _destroyEngineInstance(Engine.this.proxy);
                Engine.this.proxy = 0;
            }
        });
        this.engineThread.quitSafely();
    }

    private native long _createEngineInstance(AssetManager assetManager, String basePath);
    private native void _destroyEngineInstance(long engineProxy);
    private native long _createNativeWeakReference(long engineProxy);
}
