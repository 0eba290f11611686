/*
 * Reports the app's lifecycle state to the native module: appStateChanged takes a
 * GeneratedAppState, and the private CppProxy forwards it with its native handle over JNI,
 * releasing that handle once, explicitly or at finalization.
 */
package technology.cariad.cat.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Takes the app's lifecycle state. CppProxy forwards every call to a native object through JNI.
 */
public abstract class GeneratedAppStateController {
    public abstract void appStateChanged(GeneratedAppState appState);

    private static final class CppProxy extends GeneratedAppStateController
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused so that appStateChanged never forwards 0.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // The atomic flag lets only the first release call reach nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void appStateChanged(GeneratedAppState appState)
        {
            // Every enum value, UNDEFINED and TERMINATE included, takes this same path unchanged.
            native_appStateChanged(this.nativeRef, appState);
        }
        private native void native_appStateChanged(long _nativeRef, GeneratedAppState appState);
    }
}
