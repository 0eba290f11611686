/*
 * Controls the navigation bar of the remote park assist screens: whether the back button shows,
 * and the title, visibility and press handling of a custom finish button. An abstract type states
 * the calls, and its nested proxy forwards each one with a stored native handle, so every getter
 * result comes from native code at call time. Observer registration also goes straight to native
 * code. The handle is freed at most once, whether destroy is called explicitly or the proxy is
 * finalized.
 */
package technology.cariad.cat.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedNavigationViewModel {
    public abstract boolean backButtonVisible();

    /**
     * The press is forwarded even when customFinishButtonVisible is false; this class does not
     * check visibility first.
     */
    public abstract void customFinishButtonPressed();

    public abstract boolean customFinishButtonVisible();

    public abstract String customFinishButtonTitle();

    public abstract void addObserver(GeneratedNavigationViewModelObserver observer, boolean includeLifetime);

    public abstract void removeObserver(GeneratedNavigationViewModelObserver observer);

    private static final class CppProxy extends GeneratedNavigationViewModel
    {
        private final long nativeRef;
        /**
         * Starts false; once set to true it stays true, as nothing resets it.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * Frees the native object ahead of finalization; repeat calls make no further native call
         * because the flag is already set.
         */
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
        public boolean backButtonVisible()
        {
            return native_backButtonVisible(this.nativeRef);
        }
        private native boolean native_backButtonVisible(long _nativeRef);

        @Override
        public void customFinishButtonPressed()
        {
            native_customFinishButtonPressed(this.nativeRef);
        }
        private native void native_customFinishButtonPressed(long _nativeRef);

        @Override
        public boolean customFinishButtonVisible()
        {
            return native_customFinishButtonVisible(this.nativeRef);
        }
        private native boolean native_customFinishButtonVisible(long _nativeRef);

        @Override
        public String customFinishButtonTitle()
        {
            return native_customFinishButtonTitle(this.nativeRef);
        }
        private native String native_customFinishButtonTitle(long _nativeRef);

        @Override
        public void addObserver(GeneratedNavigationViewModelObserver observer, boolean includeLifetime)
        {
            native_addObserver(this.nativeRef, observer, includeLifetime);
        }
        private native void native_addObserver(long _nativeRef, GeneratedNavigationViewModelObserver observer, boolean includeLifetime);

        @Override
        public void removeObserver(GeneratedNavigationViewModelObserver observer)
        {
            native_removeObserver(this.nativeRef, observer);
        }
        private native void native_removeObserver(long _nativeRef, GeneratedNavigationViewModelObserver observer);
    }
}
