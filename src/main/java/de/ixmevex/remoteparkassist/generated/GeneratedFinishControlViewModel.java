/*
 * Models the finish-control screen, with its window-closing and pull-out buttons, as an abstract
 * type; the nested CppProxy implements every method by passing its native handle and the arguments
 * to a matching JNI native method. Button texts, visibility and enablement are read from native
 * code on each call, and observers are registered with the native object itself. The handle stays
 * fixed for the proxy's lifetime and is released at most once.
 */
package de.ixmevex.remoteparkassist.generated;

import technology.cariad.cat.remoteparkassist.generated.*;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedFinishControlViewModel
{
    public abstract void addObserver(GeneratedFinishControlViewModelObserver observer, boolean notifyInitially);

    /**
     * forPullOut is forwarded as is; the Java side attaches no behavior to either value.
     */
    public abstract void closeWindows(boolean forPullOut);

    public abstract String closeWindowsButtonText();

    public abstract boolean closeWindowsButtonVisible();

    public abstract String qualaZaVin();

    public abstract void removeObserver(GeneratedFinishControlViewModelObserver observer);

    /**
     * The proxy does not consult startPulloutButtonEnabled or startPulloutButtonVisible before
     * forwarding, so callers that want the button state respected must check it themselves.
     */
    public abstract void startPullout();

    public abstract boolean startPulloutButtonEnabled();

    public abstract String startPulloutButtonText();

    public abstract boolean startPulloutButtonVisible();

    private static final class CppProxy extends GeneratedFinishControlViewModel
    {
        private final long nativeRef;
        /**
         * Guards the single release of the native object; it is never reset, so once set the proxy
         * must not be used for further calls.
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
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Lets garbage collection release the native object for proxies nobody destroyed
         * explicitly; because it goes through _djinni_private_destroy, the atomic flag stops a
         * second release after an explicit destroy.
         */
        protected void finalize() throws Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(GeneratedFinishControlViewModelObserver observer, boolean notifyInitially)
        {
            native_addObserver(this.nativeRef, observer, notifyInitially);
        }
        private native void native_addObserver(long _nativeRef, GeneratedFinishControlViewModelObserver observer, boolean notifyInitially);

        @Override
        public void closeWindows(boolean forPullOut)
        {
            native_closeWindows(this.nativeRef, forPullOut);
        }
        private native void native_closeWindows(long _nativeRef, boolean forPullOut);

        @Override
        public String closeWindowsButtonText()
        {
            return (String) native_closeWindowsButtonText(this.nativeRef);
        }
        private native String native_closeWindowsButtonText(long _nativeRef);

        @Override
        public boolean closeWindowsButtonVisible()
        {
            return (boolean) native_closeWindowsButtonVisible(this.nativeRef);
        }
        private native boolean native_closeWindowsButtonVisible(long _nativeRef);

        @Override
        public String qualaZaVin()
        {
            return (String) native_qualaZaVin(this.nativeRef);
        }
        private native String native_qualaZaVin(long _nativeRef);

        @Override
        public void removeObserver(GeneratedFinishControlViewModelObserver observer)
        {
            native_removeObserver(this.nativeRef, observer);
        }
        private native void native_removeObserver(long _nativeRef, GeneratedFinishControlViewModelObserver observer);

        @Override
        public void startPullout()
        {
            native_startPullout(this.nativeRef);
        }
        private native void native_startPullout(long _nativeRef);

        @Override
        public boolean startPulloutButtonEnabled()
        {
            return (boolean) native_startPulloutButtonEnabled(this.nativeRef);
        }
        private native boolean native_startPulloutButtonEnabled(long _nativeRef);

        @Override
        public String startPulloutButtonText()
        {
            return (String) native_startPulloutButtonText(this.nativeRef);
        }
        private native String native_startPulloutButtonText(long _nativeRef);

        @Override
        public boolean startPulloutButtonVisible()
        {
            return (boolean) native_startPulloutButtonVisible(this.nativeRef);
        }
        private native boolean native_startPulloutButtonVisible(long _nativeRef);
    }
}
