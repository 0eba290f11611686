/*
 * Reports finish results for the park assist flow as an abstract view model whose nested proxy
 * forwards every call to native code through a stored handle. Besides observer registration, it
 * offers two flags and a map from finish info type to finish state, each read from native code on
 * every call. The handle is released at most once, guarded by an atomic flag shared by the
 * explicit destroy method and finalize.
 */
package technology.cariad.cat.remoteparkassist.generated;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedFinishInfoViewModel {
    public abstract void addObserver(GeneratedFinishInfoViewModelObserver observer, boolean includeLifetime);

    public abstract void removeObserver(GeneratedFinishInfoViewModelObserver observer);

    public abstract boolean finishStatesVisible();

    public abstract boolean allFinishStatesSuccessful();

    /**
     * Each call returns the map native code produced for that call; nothing in this class writes
     * changes to it back to the native side.
     */
    public abstract HashMap<GeneratedFinishInfoType, GeneratedFinishState> finishStates();

    private static final class CppProxy extends GeneratedFinishInfoViewModel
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
         * Finalization calls the same once-only destroy, so a proxy that was already destroyed
         * explicitly makes no second native call here.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(GeneratedFinishInfoViewModelObserver observer, boolean includeLifetime)
        {
            native_addObserver(this.nativeRef, observer, includeLifetime);
        }
        private native void native_addObserver(long _nativeRef, GeneratedFinishInfoViewModelObserver observer, boolean includeLifetime);

        @Override
        public void removeObserver(GeneratedFinishInfoViewModelObserver observer)
        {
            native_removeObserver(this.nativeRef, observer);
        }
        private native void native_removeObserver(long _nativeRef, GeneratedFinishInfoViewModelObserver observer);

        @Override
        public boolean finishStatesVisible()
        {
            return native_finishStatesVisible(this.nativeRef);
        }
        private native boolean native_finishStatesVisible(long _nativeRef);

        @Override
        public boolean allFinishStatesSuccessful()
        {
            return native_allFinishStatesSuccessful(this.nativeRef);
        }
        private native boolean native_allFinishStatesSuccessful(long _nativeRef);

        @Override
        public HashMap<GeneratedFinishInfoType, GeneratedFinishState> finishStates()
        {
            return native_finishStates(this.nativeRef);
        }
        private native HashMap<GeneratedFinishInfoType, GeneratedFinishState> native_finishStates(long _nativeRef);
    }
}
