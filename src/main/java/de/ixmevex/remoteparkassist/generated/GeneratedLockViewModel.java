/*
 * Presents the lock screen as an abstract type: the current lock state, the disclaimer and unlock
 * texts, a nested touch-diagnosis view model and an unlock action the user triggers. The nested
 * CppProxy implements each method by calling a JNI native method with its fixed handle, so reading
 * state and acting on it both reach the same native object, whose observers are added and removed
 * through the same path.
 */
package de.ixmevex.remoteparkassist.generated;

import technology.cariad.cat.remoteparkassist.generated.*;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedLockViewModel
{
    public abstract void addObserver(GeneratedLockViewModelObserver observer, boolean notifyInitially);

    public abstract String qualaZaVin();

    public abstract GeneratedLockState currentLockState();

    public abstract String disclaimerLabelText();

    public abstract void removeObserver(GeneratedLockViewModelObserver observer);

    /**
     * Returns the touch-diagnosis view model that native code provides; the Java proxy neither
     * caches nor creates it.
     */
    public abstract GeneratedTouchDiagnosisViewModel touchDiagnosisViewModel();

    public abstract String unlockActionText();

    /**
     * Forwards the user's unlock action without consulting currentLockState first; any check of
     * the state is up to the caller or the native object.
     */
    public abstract void userExecutedUnlockAction();

    private static final class CppProxy extends GeneratedLockViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is turned away with a RuntimeException, so nativeRef is nonzero after
            // every successful construction.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Finalization is a fallback release path: it calls the same once-only destroy as explicit
         * callers, then the superclass finalize, so an object already destroyed by hand is not
         * released twice.
         */
        protected void finalize() throws Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(GeneratedLockViewModelObserver observer, boolean notifyInitially)
        {
            native_addObserver(this.nativeRef, observer, notifyInitially);
        }
        private native void native_addObserver(long _nativeRef, GeneratedLockViewModelObserver observer, boolean notifyInitially);

        @Override
        public String qualaZaVin()
        {
            return (String) native_qualaZaVin(this.nativeRef);
        }
        private native String native_qualaZaVin(long _nativeRef);

        @Override
        public GeneratedLockState currentLockState()
        {
            return (GeneratedLockState) native_currentLockState(this.nativeRef);
        }
        private native GeneratedLockState native_currentLockState(long _nativeRef);

        @Override
        public String disclaimerLabelText()
        {
            return (String) native_disclaimerLabelText(this.nativeRef);
        }
        private native String native_disclaimerLabelText(long _nativeRef);

        @Override
        public void removeObserver(GeneratedLockViewModelObserver observer)
        {
            native_removeObserver(this.nativeRef, observer);
        }
        private native void native_removeObserver(long _nativeRef, GeneratedLockViewModelObserver observer);

        @Override
        public GeneratedTouchDiagnosisViewModel touchDiagnosisViewModel()
        {
            return (GeneratedTouchDiagnosisViewModel) native_touchDiagnosisViewModel(this.nativeRef);
        }
        private native GeneratedTouchDiagnosisViewModel native_touchDiagnosisViewModel(long _nativeRef);

        @Override
        public String unlockActionText()
        {
            return (String) native_unlockActionText(this.nativeRef);
        }
        private native String native_unlockActionText(long _nativeRef);

        @Override
        public void userExecutedUnlockAction()
        {
            native_userExecutedUnlockAction(this.nativeRef);
        }
        private native void native_userExecutedUnlockAction(long _nativeRef);
    }
}
