/*
 * Models the custom (correction) drive screen as an abstract class: queries for the active flag
 * and button texts, button press actions, observer registration, and accessors for the nested
 * finish info and drive control view models. The private CppProxy holds a native handle and
 * forwards each call over JNI with it. A press goes to native code and any resulting change comes
 * back through a registered GeneratedCustomDriveViewModelObserver, not as a return value. The
 * handle is released once, explicitly or at finalization.
 */
package technology.cariad.cat.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Custom (correction) drive screen state and actions. CppProxy forwards every call to a native object through JNI.
 */
public abstract class GeneratedCustomDriveViewModel {
    public abstract void addObserver(GeneratedCustomDriveViewModelObserver observer, boolean includeLifetime);

    public abstract boolean customDriveActive();

    public abstract String customDriveButtonText();

    public abstract void customDriveButtonPressed();

    public abstract String finishButtonText();

    public abstract void finishButtonPressed();

    public abstract GeneratedFinishInfoViewModel finishInfoViewModel();

    public abstract GeneratedDriveControlViewModel driveControlViewModel();

    private static final class CppProxy extends GeneratedCustomDriveViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Refuses a zero handle, since each forwarding method passes nativeRef unchecked.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet ensures nativeDestroy runs for the first release call only.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Releases the native object at finalization if no explicit destroy came first.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(GeneratedCustomDriveViewModelObserver observer, boolean includeLifetime)
        {
            // The observer is handed to native code, which later calls customDriveActiveDidChange
            // on it.
            native_addObserver(this.nativeRef, observer, includeLifetime);
        }
        private native void native_addObserver(long _nativeRef, GeneratedCustomDriveViewModelObserver observer, boolean includeLifetime);

        @Override
        public boolean customDriveActive()
        {
            // Reads the current value with a JNI call each time; keeping it current in between is
            // the observer's job.
            return native_customDriveActive(this.nativeRef);
        }
        private native boolean native_customDriveActive(long _nativeRef);

        @Override
        public String customDriveButtonText()
        {
            // The button text is read from native code on each call, nothing is cached here.
            return native_customDriveButtonText(this.nativeRef);
        }
        private native String native_customDriveButtonText(long _nativeRef);

        @Override
        public void customDriveButtonPressed()
        {
            // Returns nothing; the effect shows up through observer callbacks such as
            // customDriveActiveDidChange.
            native_customDriveButtonPressed(this.nativeRef);
        }
        private native void native_customDriveButtonPressed(long _nativeRef);

        @Override
        public String finishButtonText()
        {
            return native_finishButtonText(this.nativeRef);
        }
        private native String native_finishButtonText(long _nativeRef);

        @Override
        public void finishButtonPressed()
        {
            // Like customDriveButtonPressed, this only forwards the press to native code.
            native_finishButtonPressed(this.nativeRef);
        }
        private native void native_finishButtonPressed(long _nativeRef);

        @Override
        public GeneratedFinishInfoViewModel finishInfoViewModel()
        {
            // Returns the nested finish info view model from native code on each call.
            return native_finishInfoViewModel(this.nativeRef);
        }
        private native GeneratedFinishInfoViewModel native_finishInfoViewModel(long _nativeRef);

        @Override
        public GeneratedDriveControlViewModel driveControlViewModel()
        {
            // Returns the nested drive control view model; its changes reach
            // GeneratedDriveControlViewModelObserver.
            return native_driveControlViewModel(this.nativeRef);
        }
        private native GeneratedDriveControlViewModel native_driveControlViewModel(long _nativeRef);
    }
}
