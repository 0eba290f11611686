/*
 * Exposes the finish screen's controls, a close-windows action and a pull-out start, as an
 * abstract view model backed by native code. The nested proxy keeps only a native handle and a
 * destroyed flag. Each method hands that handle plus any arguments to a matching native method, so
 * button texts, visibility and enablement are read anew on each call rather than stored. Observers
 * passed to addObserver and removeObserver go straight to native code, with no list kept in Java.
 * The handle is released once, through an explicit destroy or through finalization.
 */
package technology.cariad.cat.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedFinishControlViewModel {
    /**
     * The boolean is passed through unchanged; the proxy does not check it against
     * closeWindowsButtonVisible first.
     */
    public abstract void closeWindows(boolean close);

    public abstract void startPullout();

    public abstract String closeWindowsButtonText();

    public abstract String startPulloutButtonText();

    public abstract String qualaZaVin();

    public abstract boolean startPulloutButtonEnabled();

    public abstract boolean startPulloutButtonVisible();

    public abstract boolean closeWindowsButtonVisible();

    public abstract void addObserver(GeneratedFinishControlViewModelObserver observer, boolean includeLifetime);

    public abstract void removeObserver(GeneratedFinishControlViewModelObserver observer);

    /**
     * Private proxy over a native object; its only Java-side state is the handle and the once-only
     * release flag.
     */
    private static final class CppProxy extends GeneratedFinishControlViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected before it is stored, so every forwarding method below can
            // pass nativeRef without checking it.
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
         * Runs when the garbage collector reclaims the proxy and releases the handle if no
         * explicit destroy has done so; super.finalize is called afterwards so Object's own
         * finalization still runs.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void closeWindows(boolean close)
        {
            // No Java state changes here; whatever the call triggers happens behind the handle.
            native_closeWindows(this.nativeRef, close);
        }
        private native void native_closeWindows(long _nativeRef, boolean close);

        @Override
        public void startPullout()
        {
            native_startPullout(this.nativeRef);
        }
        private native void native_startPullout(long _nativeRef);

        @Override
        public String closeWindowsButtonText()
        {
            return native_closeWindowsButtonText(this.nativeRef);
        }
        private native String native_closeWindowsButtonText(long _nativeRef);

        @Override
        public String startPulloutButtonText()
        {
            return native_startPulloutButtonText(this.nativeRef);
        }
        private native String native_startPulloutButtonText(long _nativeRef);

        @Override
        public String qualaZaVin()
        {
            return native_qualaZaVin(this.nativeRef);
        }
        private native String native_qualaZaVin(long _nativeRef);

        @Override
        public boolean startPulloutButtonEnabled()
        {
            return native_startPulloutButtonEnabled(this.nativeRef);
        }
        private native boolean native_startPulloutButtonEnabled(long _nativeRef);

        @Override
        public boolean startPulloutButtonVisible()
        {
            return native_startPulloutButtonVisible(this.nativeRef);
        }
        private native boolean native_startPulloutButtonVisible(long _nativeRef);

        @Override
        public boolean closeWindowsButtonVisible()
        {
            return native_closeWindowsButtonVisible(this.nativeRef);
        }
        private native boolean native_closeWindowsButtonVisible(long _nativeRef);

        @Override
        public void addObserver(GeneratedFinishControlViewModelObserver observer, boolean includeLifetime)
        {
            native_addObserver(this.nativeRef, observer, includeLifetime);
        }
        private native void native_addObserver(long _nativeRef, GeneratedFinishControlViewModelObserver observer, boolean includeLifetime);

        @Override
        public void removeObserver(GeneratedFinishControlViewModelObserver observer)
        {
            native_removeObserver(this.nativeRef, observer);
        }
        private native void native_removeObserver(long _nativeRef, GeneratedFinishControlViewModelObserver observer);
    }
}
