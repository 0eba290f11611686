/*
 * Exposes the finish-info screen as an abstract type: whether finish states are shown, whether all
 * succeeded, and a map from each finish info type to its state. The nested CppProxy forwards each
 * query and observer change through JNI to the native object behind its handle.
 */
package de.ixmevex.remoteparkassist.generated;

import technology.cariad.cat.remoteparkassist.generated.*;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedFinishInfoViewModel
{
    public abstract void addObserver(GeneratedFinishInfoViewModelObserver observer, boolean notifyInitially);

    /**
     * Read from native code separately from finishStates, so the two calls may be taken at
     * different moments; no Java code here derives one from the other.
     */
    public abstract boolean allFinishStatesSuccessful();

    /**
     * The proxy returns whatever map native code hands back, with no caching in Java, and no
     * method here sends it back, so edits a caller makes to it stay on the Java side.
     */
    public abstract HashMap<GeneratedFinishInfoType, GeneratedFinishState> finishStates();

    public abstract boolean finishStatesVisible();

    public abstract void removeObserver(GeneratedFinishInfoViewModelObserver observer);

    private static final class CppProxy extends GeneratedFinishInfoViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle so every native call below receives a nonzero one.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(GeneratedFinishInfoViewModelObserver observer, boolean notifyInitially)
        {
            native_addObserver(this.nativeRef, observer, notifyInitially);
        }
        private native void native_addObserver(long _nativeRef, GeneratedFinishInfoViewModelObserver observer, boolean notifyInitially);

        @Override
        public boolean allFinishStatesSuccessful()
        {
            return (boolean) native_allFinishStatesSuccessful(this.nativeRef);
        }
        private native boolean native_allFinishStatesSuccessful(long _nativeRef);

        @Override
        public HashMap<GeneratedFinishInfoType, GeneratedFinishState> finishStates()
        {
            return (HashMap<GeneratedFinishInfoType, GeneratedFinishState>) native_finishStates(this.nativeRef);
        }
        private native HashMap<GeneratedFinishInfoType, GeneratedFinishState> native_finishStates(long _nativeRef);

        @Override
        public boolean finishStatesVisible()
        {
            return (boolean) native_finishStatesVisible(this.nativeRef);
        }
        private native boolean native_finishStatesVisible(long _nativeRef);

        @Override
        public void removeObserver(GeneratedFinishInfoViewModelObserver observer)
        {
            native_removeObserver(this.nativeRef, observer);
        }
        private native void native_removeObserver(long _nativeRef, GeneratedFinishInfoViewModelObserver observer);
    }
}
