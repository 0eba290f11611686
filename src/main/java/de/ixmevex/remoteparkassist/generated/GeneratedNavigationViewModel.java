/*
 * Carries the navigation bar state for a screen: back button visibility and an optional custom
 * finish button with its title and press action. Each abstract method is implemented by the nested
 * CppProxy, which forwards to a JNI native method with its handle, so state and press events pass
 * straight between Java callers and one native object.
 */
package de.ixmevex.remoteparkassist.generated;

import technology.cariad.cat.remoteparkassist.generated.*;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedNavigationViewModel
{
    public abstract void addObserver(GeneratedNavigationViewModelObserver observer, boolean notifyInitially);

    public abstract boolean backButtonVisible();

    /**
     * The press is forwarded even when customFinishButtonVisible is false; the Java side applies
     * no visibility check, so callers decide whether a press may be sent.
     */
    public abstract void customFinishButtonPressed();

    public abstract String customFinishButtonTitle();

    public abstract boolean customFinishButtonVisible();

    public abstract void removeObserver(GeneratedNavigationViewModelObserver observer);

    private static final class CppProxy extends GeneratedNavigationViewModel
    {
        private final long nativeRef;
        /**
         * Flag that turns repeated destroy requests into no-ops; it starts false and is only ever
         * set to true.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Because getAndSet is atomic, an explicit destroy racing with finalize still releases
            // the native object one time: whichever call runs first gets false back and the other
            // gets true.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(GeneratedNavigationViewModelObserver observer, boolean notifyInitially)
        {
            native_addObserver(this.nativeRef, observer, notifyInitially);
        }
        private native void native_addObserver(long _nativeRef, GeneratedNavigationViewModelObserver observer, boolean notifyInitially);

        @Override
        public boolean backButtonVisible()
        {
            return (boolean) native_backButtonVisible(this.nativeRef);
        }
        private native boolean native_backButtonVisible(long _nativeRef);

        @Override
        public void customFinishButtonPressed()
        {
            native_customFinishButtonPressed(this.nativeRef);
        }
        private native void native_customFinishButtonPressed(long _nativeRef);

        @Override
        public String customFinishButtonTitle()
        {
            return (String) native_customFinishButtonTitle(this.nativeRef);
        }
        private native String native_customFinishButtonTitle(long _nativeRef);

        @Override
        public boolean customFinishButtonVisible()
        {
            return (boolean) native_customFinishButtonVisible(this.nativeRef);
        }
        private native boolean native_customFinishButtonVisible(long _nativeRef);

        @Override
        public void removeObserver(GeneratedNavigationViewModelObserver observer)
        {
            native_removeObserver(this.nativeRef, observer);
        }
        private native void native_removeObserver(long _nativeRef, GeneratedNavigationViewModelObserver observer);
    }
}
