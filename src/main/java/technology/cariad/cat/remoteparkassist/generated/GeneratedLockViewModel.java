/*
 * Serves the lock screen: it supplies an unlock action label, a disclaimer text, the current lock
 * state and a nested touch diagnosis view model, and accepts the user's unlock action. All of this
 * sits behind an abstract type whose nested proxy sends each call, with its stored handle, to a
 * native method of the same name prefixed by native_. Nothing is cached in Java, so
 * currentLockState reflects the native state at the moment of the call. Observers are registered
 * and removed through native code, and the handle is released once through an atomic flag.
 */
package technology.cariad.cat.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedLockViewModel {
    public abstract String unlockActionText();

    public abstract String disclaimerLabelText();

    public abstract GeneratedLockState currentLockState();

    /**
     * The returned object comes from native code; destroying this proxy makes no Java call on it.
     */
    public abstract GeneratedTouchDiagnosisViewModel touchDiagnosisViewModel();

    /**
     * Only signals the action to native code; since nothing is returned, any resulting lock state
     * change must be read back through currentLockState.
     */
    public abstract void userExecutedUnlockAction();

    public abstract String qualaZaVin();

    public abstract void addObserver(GeneratedLockViewModelObserver observer, boolean includeLifetime);

    public abstract void removeObserver(GeneratedLockViewModelObserver observer);

    private static final class CppProxy extends GeneratedLockViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Checked here so a zero handle never becomes a live proxy; the exception leaves no
            // half-built object behind.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public String unlockActionText()
        {
            return native_unlockActionText(this.nativeRef);
        }
        private native String native_unlockActionText(long _nativeRef);

        @Override
        public String disclaimerLabelText()
        {
            return native_disclaimerLabelText(this.nativeRef);
        }
        private native String native_disclaimerLabelText(long _nativeRef);

        @Override
        public GeneratedLockState currentLockState()
        {
            return native_currentLockState(this.nativeRef);
        }
        private native GeneratedLockState native_currentLockState(long _nativeRef);

        @Override
        public GeneratedTouchDiagnosisViewModel touchDiagnosisViewModel()
        {
            return native_touchDiagnosisViewModel(this.nativeRef);
        }
        private native GeneratedTouchDiagnosisViewModel native_touchDiagnosisViewModel(long _nativeRef);

        @Override
        public void userExecutedUnlockAction()
        {
            native_userExecutedUnlockAction(this.nativeRef);
        }
        private native void native_userExecutedUnlockAction(long _nativeRef);

        @Override
        public String qualaZaVin()
        {
            return native_qualaZaVin(this.nativeRef);
        }
        private native String native_qualaZaVin(long _nativeRef);

        @Override
        public void addObserver(GeneratedLockViewModelObserver observer, boolean includeLifetime)
        {
            native_addObserver(this.nativeRef, observer, includeLifetime);
        }
        private native void native_addObserver(long _nativeRef, GeneratedLockViewModelObserver observer, boolean includeLifetime);

        @Override
        public void removeObserver(GeneratedLockViewModelObserver observer)
        {
            native_removeObserver(this.nativeRef, observer);
        }
        private native void native_removeObserver(long _nativeRef, GeneratedLockViewModelObserver observer);
    }
}
