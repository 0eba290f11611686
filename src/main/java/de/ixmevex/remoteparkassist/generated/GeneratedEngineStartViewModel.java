/*
 * Exposes an engine-start screen as an abstract type whose nested CppProxy forwards each call
 * through a JNI native method to a native object named by a long handle. Callers read the
 * indicator, button and disclaimer values, register observers for changes, and report a button
 * press as a startEngineTouchDown call followed by startEngineTouchUp. The proxy holds no view
 * state of its own, only the handle and a flag that lets the native object be released once.
 */
package de.ixmevex.remoteparkassist.generated;

import technology.cariad.cat.remoteparkassist.generated.*;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedEngineStartViewModel
{
    public abstract boolean activityIndicatorVisible();

    /**
     * The observer goes straight to native code together with notifyInitially; the proxy keeps no
     * list of its own, so pair each call with removeObserver on the same observer.
     */
    public abstract void addObserver(GeneratedEngineStartViewModelObserver observer, boolean notifyInitially);

    public abstract String qualaZaVin();

    public abstract boolean engineStartButtonEnabled();

    public abstract String engineStartButtonText();

    public abstract String engineStartDisclaimerText();

    public abstract void removeObserver(GeneratedEngineStartViewModelObserver observer);

    public abstract long requiredEngineStartTouchDownDurationInMs();

    /**
     * No timing is done in Java between this call and startEngineTouchUp, and neither call reads
     * requiredEngineStartTouchDownDurationInMs; both are plain forwards to native code.
     */
    public abstract void startEngineTouchDown();

    public abstract void startEngineTouchUp();

    private static final class CppProxy extends GeneratedEngineStartViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero would mean there is no native object, so construction fails at once rather than
            // handing zero to every later native call.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet flips the flag and returns its old value in one atomic step: the first
            // caller sees false and releases the native object, and every later or concurrent
            // caller sees true and skips it.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public boolean activityIndicatorVisible()
        {
            return (boolean) native_activityIndicatorVisible(this.nativeRef);
        }
        private native boolean native_activityIndicatorVisible(long _nativeRef);

        @Override
        public void addObserver(GeneratedEngineStartViewModelObserver observer, boolean notifyInitially)
        {
            native_addObserver(this.nativeRef, observer, notifyInitially);
        }
        private native void native_addObserver(long _nativeRef, GeneratedEngineStartViewModelObserver observer, boolean notifyInitially);

        @Override
        public String qualaZaVin()
        {
            return (String) native_qualaZaVin(this.nativeRef);
        }
        private native String native_qualaZaVin(long _nativeRef);

        @Override
        public boolean engineStartButtonEnabled()
        {
            return (boolean) native_engineStartButtonEnabled(this.nativeRef);
        }
        private native boolean native_engineStartButtonEnabled(long _nativeRef);

        @Override
        public String engineStartButtonText()
        {
            return (String) native_engineStartButtonText(this.nativeRef);
        }
        private native String native_engineStartButtonText(long _nativeRef);

        @Override
        public String engineStartDisclaimerText()
        {
            return (String) native_engineStartDisclaimerText(this.nativeRef);
        }
        private native String native_engineStartDisclaimerText(long _nativeRef);

        @Override
        public void removeObserver(GeneratedEngineStartViewModelObserver observer)
        {
            native_removeObserver(this.nativeRef, observer);
        }
        private native void native_removeObserver(long _nativeRef, GeneratedEngineStartViewModelObserver observer);

        @Override
        public long requiredEngineStartTouchDownDurationInMs()
        {
            return (long) native_requiredEngineStartTouchDownDurationInMs(this.nativeRef);
        }
        private native long native_requiredEngineStartTouchDownDurationInMs(long _nativeRef);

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
    }
}
