/*
 * Serves the engine start screen through an abstract type whose real implementation lives in
 * native code reached by the nested proxy. The proxy holds one native handle and forwards every
 * call, getters included, across JNI each time, so no value is cached on the Java side. Observers
 * passed to addObserver and removeObserver go straight to native code, which decides when to
 * notify them. The handle is released once, either by an explicit destroy call or when the garbage
 * collector finalizes the proxy.
 */
package technology.cariad.cat.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedEngineStartViewModel {
    /**
     * Touch-down and touch-up are separate calls, so code reporting a press must send both; the
     * proxy adds no pairing check of its own.
     */
    public abstract void startEngineTouchDown();

    public abstract void startEngineTouchUp();

    public abstract String engineStartButtonText();

    public abstract String qualaZaVin();

    public abstract boolean activityIndicatorVisible();

    public abstract boolean engineStartButtonEnabled();

    public abstract String engineStartDisclaimerText();

    /**
     * Returned as a long in milliseconds and taken fresh from native code on each call.
     */
    public abstract long requiredEngineStartTouchDownDurationInMs();

    public abstract void addObserver(GeneratedEngineStartViewModelObserver observer, boolean includeLifetime);

    public abstract void removeObserver(GeneratedEngineStartViewModelObserver observer);

    private static final class CppProxy extends GeneratedEngineStartViewModel
    {
        /**
         * Handle to the native object; fixed at construction and never zero once the constructor
         * returns.
         */
        private final long nativeRef;
        /**
         * Set the first time the handle is released, so the native object is destroyed at most
         * once even if destroy and finalize both run.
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
            // getAndSet returns the old flag: the first caller sees false and frees the handle,
            // and every later caller, on any thread, sees true and skips the native call.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void startEngineTouchDown()
        {
            native_startEngineTouchDown(this.nativeRef);
        }
        private native void native_startEngineTouchDown(long _nativeRef);

        @Override
        public void startEngineTouchUp()
        {
            native_startEngineTouchUp(this.nativeRef);
        }
        private native void native_startEngineTouchUp(long _nativeRef);

        @Override
        public String engineStartButtonText()
        {
            return native_engineStartButtonText(this.nativeRef);
        }
        private native String native_engineStartButtonText(long _nativeRef);

        @Override
        public String qualaZaVin()
        {
            return native_qualaZaVin(this.nativeRef);
        }
        private native String native_qualaZaVin(long _nativeRef);

        @Override
        public boolean activityIndicatorVisible()
        {
            return native_activityIndicatorVisible(this.nativeRef);
        }
        private native boolean native_activityIndicatorVisible(long _nativeRef);

        @Override
        public boolean engineStartButtonEnabled()
        {
            return native_engineStartButtonEnabled(this.nativeRef);
        }
        private native boolean native_engineStartButtonEnabled(long _nativeRef);

        @Override
        public String engineStartDisclaimerText()
        {
            return native_engineStartDisclaimerText(this.nativeRef);
        }
        private native String native_engineStartDisclaimerText(long _nativeRef);

        @Override
        public long requiredEngineStartTouchDownDurationInMs()
        {
            return native_requiredEngineStartTouchDownDurationInMs(this.nativeRef);
        }
        private native long native_requiredEngineStartTouchDownDurationInMs(long _nativeRef);

        @Override
        public void addObserver(GeneratedEngineStartViewModelObserver observer, boolean includeLifetime)
        {
            native_addObserver(this.nativeRef, observer, includeLifetime);
        }
        private native void native_addObserver(long _nativeRef, GeneratedEngineStartViewModelObserver observer, boolean includeLifetime);

        @Override
        public void removeObserver(GeneratedEngineStartViewModelObserver observer)
        {
            native_removeObserver(this.nativeRef, observer);
        }
        private native void native_removeObserver(long _nativeRef, GeneratedEngineStartViewModelObserver observer);
    }
}
