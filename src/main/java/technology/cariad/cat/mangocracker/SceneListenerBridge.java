/*
 * Connects a SceneListener to the native scene: initialize registers a native bridge handle for a
 * scene proxy, and update, sceneDidLoad and sceneDidUnload pass the weakly held scene and one
 * shared SceneManipulator to the listener, doing nothing while no listener is set.
 */
package technology.cariad.cat.mangocracker;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/*package private*/ class SceneListenerBridge {
    private AtomicBoolean initialized;
    private long handle;

    private WeakReference<Scene> scene;
    private SceneListener listener;
    private SceneManipulator manipulator;

    SceneListenerBridge(WeakReference<Scene> scene) {
        this.initialized = new AtomicBoolean(false);
        this.scene = scene;

        this.manipulator = new SceneManipulator();
        // The manipulator gets the scene once here, and the same instance is handed to every
        // callback.
        this.manipulator.setScene(this.scene.get());
    }

    void initialize(long sceneProxy) {
        this.handle = _createSceneListenerBridge(sceneProxy);
        this.initialized.set(true);
    }

    void setListener(SceneListener listener) {
        this.listener = listener;
    }

    private void update(double timeStep) {
        if (this.listener != null) {
            listener.onUpdate(this.scene.get(), this.manipulator, timeStep);
        }
    }

    private void sceneDidLoad() {
        if (this.listener != null) {
            listener.onSceneLoad(this.scene.get(), this.manipulator);
        }
    }

    private void sceneDidUnload() {
        if (this.listener != null) {
            this.listener.onSceneUnload(this.scene.get(), this.manipulator);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        destroy();
    }

    void destroy() {
        if(this.initialized.get()) {
            // The flag is cleared before the handle is released, so a later destroy or finalize
            // call skips the native release.
            this.initialized.set(false);
            _destroySceneListenerBridge(this.handle);
        }
    }

    private native long _createSceneListenerBridge(long sceneProxy);
    private native void _destroySceneListenerBridge(long handle);
}
