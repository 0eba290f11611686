/*
 * Backs the reconnect screen: whether it shows, the reconnect button's text, visibility and
 * enabled state, and the reconnect action itself. An abstract type declares these calls, and its
 * nested proxy forwards each one to native code with the native handle it stores. The flags it
 * returns are therefore the native side's values at that moment. Observers go to native code on
 * addObserver and removeObserver. A shared atomic flag makes sure the handle is released only
 * once, from destroy or finalize.
 */
package technology.cariad.cat.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedReconnectViewModel {
    /**
     * Forwarded regardless of reconnectButtonEnabled; the proxy applies no guard, so callers that
     * must respect the enabled state check it first.
     */
    public abstract void reconnect();

    public abstract String reconnectButtonText();

    /**
     * Screen visibility and button visibility are separate calls, so native code can report the
     * button hidden while the screen shows, or the reverse.
     */
    public abstract boolean reconnectScreenVisible();

    public abstract boolean reconnectButtonEnabled();

    public abstract boolean reconnectButtonVisible();

    public abstract String qualaZaVin();

    public abstract void addObserver(GeneratedReconnectViewModelObserver observer, boolean includeLifetime);

    public abstract void removeObserver(GeneratedReconnectViewModelObserver observer);

    private static final class CppProxy extends GeneratedReconnectViewModel
    {
        private final long nativeRef;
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
         * Finalization goes through the same once-only release, then defers to Object.finalize.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void reconnect()
        {
            native_reconnect(this.nativeRef);
        }
        private native void native_reconnect(long _nativeRef);

        @Override
        public String reconnectButtonText()
        {
            return native_reconnectButtonText(this.nativeRef);
        }
        private native String native_reconnectButtonText(long _nativeRef);

        @Override
        public boolean reconnectScreenVisible()
        {
            return native_reconnectScreenVisible(this.nativeRef);
        }
        private native boolean native_reconnectScreenVisible(long _nativeRef);

        @Override
        public boolean reconnectButtonEnabled()
        {
            return native_reconnectButtonEnabled(this.nativeRef);
        }
        private native boolean native_reconnectButtonEnabled(long _nativeRef);

        @Override
        public boolean reconnectButtonVisible()
        {
            return native_reconnectButtonVisible(this.nativeRef);
        }
        private native boolean native_reconnectButtonVisible(long _nativeRef);

        @Override
        public String qualaZaVin()
        {
            return native_qualaZaVin(this.nativeRef);
        }
        private native String native_qualaZaVin(long _nativeRef);

        @Override
        public void addObserver(GeneratedReconnectViewModelObserver observer, boolean includeLifetime)
        {
            native_addObserver(this.nativeRef, observer, includeLifetime);
        }
        private native void native_addObserver(long _nativeRef, GeneratedReconnectViewModelObserver observer, boolean includeLifetime);

        @Override
        public void removeObserver(GeneratedReconnectViewModelObserver observer)
        {
            native_removeObserver(this.nativeRef, observer);
        }
        private native void native_removeObserver(long _nativeRef, GeneratedReconnectViewModelObserver observer);
    }
}
