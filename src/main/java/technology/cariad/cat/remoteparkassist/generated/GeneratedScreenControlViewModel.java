/*
 * Lets the app read which screen is current, fetch the view model for each screen from a native
 * object, and register an observer that hears about screen changes. The abstract class declares
 * the calls. Its private CppProxy subclass holds a nonzero native handle and passes it, with the
 * arguments, to a matching native method on every call. The handle is released once, by whichever
 * of _djinni_private_destroy and the finalizer runs first; the AtomicBoolean guards this. After an
 * observer's screenDidChange, currentScreen gives the new screen, whose view model is then fetched
 * through its accessor.
 */
package technology.cariad.cat.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Current screen and the view models of each screen. CppProxy forwards every call to a native object through JNI.
 */
public abstract class GeneratedScreenControlViewModel {
    /**
     * Passes the observer and the flag to the native object unchanged; what includeLifetime
     * changes is decided on the native side.
     */
    public abstract void addObserver(GeneratedScreenControlViewModelObserver observer, boolean includeLifetime);

    /**
     * Read from the native object on each call and never cached here, so two calls can return
     * different screens with a screenDidChange in between.
     */
    public abstract GeneratedScreen currentScreen();

    /**
     * Each view model accessor from here to abortViewModel returns whatever object the native side
     * hands back for that screen; this class keeps no reference to it.
     */
    public abstract GeneratedFinishViewModel finishViewModel();

    public abstract GeneratedEngineStartViewModel engineStartViewModel();

    public abstract GeneratedDriveViewModel driveViewModel();

    public abstract GeneratedCustomDriveViewModel customDriveViewModel();

    public abstract GeneratedScenarioSelectionViewModel scenarioSelectionViewModel();

    public abstract GeneratedLockViewModel lockViewModel();

    public abstract GeneratedReconnectViewModel reconnectViewModel();

    public abstract GeneratedAbortViewModel abortViewModel();

    /**
     * The only implementation in this file; each public method calls its private native twin with
     * nativeRef as the first argument.
     */
    private static final class CppProxy extends GeneratedScreenControlViewModel
    {
        /**
         * Handle of the native object; being final, it binds one proxy to one native object for
         * the proxy's whole life.
         */
        private final long nativeRef;
        /**
         * Becomes true once the native object has been released; explicit destruction and the
         * finalizer share it.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused with a RuntimeException, so every proxy that exists holds a
            // nonzero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet returns the old value and stores true in one atomic step, so only the
            // first caller sees false; an explicit destroy followed by finalization releases the
            // native object once.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Releases the native object when the proxy is collected without an explicit destroy;
            // after one, the flag turns this into a no-op.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(GeneratedScreenControlViewModelObserver observer, boolean includeLifetime)
        {
            native_addObserver(this.nativeRef, observer, includeLifetime);
        }
        private native void native_addObserver(long _nativeRef, GeneratedScreenControlViewModelObserver observer, boolean includeLifetime);

        @Override
        public GeneratedScreen currentScreen()
        {
            return native_currentScreen(this.nativeRef);
        }
        private native GeneratedScreen native_currentScreen(long _nativeRef);

        @Override
        public GeneratedFinishViewModel finishViewModel()
        {
            return native_finishViewModel(this.nativeRef);
        }
        private native GeneratedFinishViewModel native_finishViewModel(long _nativeRef);

        @Override
        public GeneratedEngineStartViewModel engineStartViewModel()
        {
            return native_engineStartViewModel(this.nativeRef);
        }
        private native GeneratedEngineStartViewModel native_engineStartViewModel(long _nativeRef);

        @Override
        public GeneratedDriveViewModel driveViewModel()
        {
            return native_driveViewModel(this.nativeRef);
        }
        private native GeneratedDriveViewModel native_driveViewModel(long _nativeRef);

        @Override
        public GeneratedCustomDriveViewModel customDriveViewModel()
        {
            return native_customDriveViewModel(this.nativeRef);
        }
        private native GeneratedCustomDriveViewModel native_customDriveViewModel(long _nativeRef);

        @Override
        public GeneratedScenarioSelectionViewModel scenarioSelectionViewModel()
        {
            return native_scenarioSelectionViewModel(this.nativeRef);
        }
        private native GeneratedScenarioSelectionViewModel native_scenarioSelectionViewModel(long _nativeRef);

        @Override
        public GeneratedLockViewModel lockViewModel()
        {
            return native_lockViewModel(this.nativeRef);
        }
        private native GeneratedLockViewModel native_lockViewModel(long _nativeRef);

        @Override
        public GeneratedReconnectViewModel reconnectViewModel()
        {
            return native_reconnectViewModel(this.nativeRef);
        }
        private native GeneratedReconnectViewModel native_reconnectViewModel(long _nativeRef);

        @Override
        public GeneratedAbortViewModel abortViewModel()
        {
            return native_abortViewModel(this.nativeRef);
        }
        private native GeneratedAbortViewModel native_abortViewModel(long _nativeRef);
    }
}
