/*
 * Reports a control's lifecycle to a native object: when it becomes visible or disappears, and
 * when an action starts, finishes or is aborted. It also sets a cap on abort calls. No call
 * returns a value, so nothing comes back to the caller through this class. CppProxy forwards each
 * call with its nonzero native handle and releases the native object once, by explicit destroy or
 * by finalization.
 */
package technology.cariad.cat.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Touch diagnosis of a hold-to-act control. CppProxy forwards every call to a native object through JNI.
 */
public abstract class GeneratedTouchDiagnosisViewModel {
    public abstract void didBecomeVisible();

    public abstract void didDisappear();

    /**
     * startAction, finishAction and abortAction pass straight through; the Java side keeps no
     * record of whether an action is running, so any order of calls reaches the native object
     * unchanged.
     */
    public abstract void startAction();

    public abstract void finishAction();

    public abstract void abortAction();

    /**
     * The count is a signed Java byte, so only -128..127 can be passed; for example, (byte) 200
     * arrives as -56.
     */
    public abstract void setMaxAbortCalls(byte count);

    private static final class CppProxy extends GeneratedTouchDiagnosisViewModel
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
            // getAndSet makes the release run once, even when an explicit destroy and finalization
            // race.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void didBecomeVisible()
        {
            native_didBecomeVisible(this.nativeRef);
        }
        private native void native_didBecomeVisible(long _nativeRef);

        @Override
        public void didDisappear()
        {
            native_didDisappear(this.nativeRef);
        }
        private native void native_didDisappear(long _nativeRef);

        @Override
        public void startAction()
        {
            native_startAction(this.nativeRef);
        }
        private native void native_startAction(long _nativeRef);

        @Override
        public void finishAction()
        {
            native_finishAction(this.nativeRef);
        }
        private native void native_finishAction(long _nativeRef);

        @Override
        public void abortAction()
        {
            native_abortAction(this.nativeRef);
        }
        private native void native_abortAction(long _nativeRef);

        @Override
        public void setMaxAbortCalls(byte count)
        {
            native_setMaxAbortCalls(this.nativeRef, count);
        }
        private native void native_setMaxAbortCalls(long _nativeRef, byte count);
    }
}
