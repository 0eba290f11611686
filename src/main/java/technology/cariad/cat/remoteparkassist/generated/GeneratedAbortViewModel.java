/*
 * Models the abort screen as an abstract class whose private CppProxy holds a native handle and
 * forwards abortReason and addObserver over JNI. The proxy's constructor is private, so it is
 * created through JNI rather than by app code. The handle is released once, by an explicit
 * _djinni_private_destroy call or at finalization.
 */
package technology.cariad.cat.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abort screen state. CppProxy forwards every call to a native object through JNI.
 */
public abstract class GeneratedAbortViewModel {
    public abstract GeneratedAbortType abortReason();

    public abstract void addObserver(GeneratedAbortViewModelObserver observer, boolean includeLifetime);

    private static final class CppProxy extends GeneratedAbortViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle names no native object, so construction fails here instead of passing
            // 0 on every later call.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet makes the release run once: the first caller reads false and calls
            // nativeDestroy, and every later caller, finalize included, reads true and skips it.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Frees the native object at finalization if it was not released explicitly before.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public GeneratedAbortType abortReason()
        {
            return native_abortReason(this.nativeRef);
        }
        private native GeneratedAbortType native_abortReason(long _nativeRef);

        @Override
        public void addObserver(GeneratedAbortViewModelObserver observer, boolean includeLifetime)
        {
            // The observer and includeLifetime go to native code unchanged.
            native_addObserver(this.nativeRef, observer, includeLifetime);
        }
        private native void native_addObserver(long _nativeRef, GeneratedAbortViewModelObserver observer, boolean includeLifetime);
    }
}
