/*
 * Exposes a native object's disclaimer, primary and secondary status texts, parking state and
 * vehicle kind to the app, and lets it register a GeneratedStatusViewModelObserver for changes.
 * Each of the three configuration getters returns a GeneratedStatusConfiguration record with text,
 * hidden flag, level and type. CppProxy keeps the nonzero native handle and forwards every call
 * with it. The handle is released once, by _djinni_private_destroy or by the finalizer, whichever
 * runs first.
 */
package technology.cariad.cat.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Status lines and parking state. CppProxy forwards every call to a native object through JNI.
 */
public abstract class GeneratedStatusViewModel {
    /**
     * The observer's callbacks cover the disclaimer, both status lines and the parking state, the
     * same values the getters below read.
     */
    public abstract void addObserver(GeneratedStatusViewModelObserver observer, boolean includeLifetime);

    /**
     * GeneratedStatusConfiguration has only val fields, so a returned record never changes; a
     * newer state needs a new call or an observer callback.
     */
    public abstract GeneratedStatusConfiguration disclaimerConfiguration();

    public abstract GeneratedStatusConfiguration primaryStatusConfiguration();

    public abstract GeneratedStatusConfiguration secondaryStatusConfiguration();

    public abstract GeneratedParkingState parkingState();

    public abstract boolean isElectricalVehicle();

    private static final class CppProxy extends GeneratedStatusViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle throws, so every proxy holds a nonzero one.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // The atomic swap lets only the first caller, whether explicit or the finalizer,
            // release the native object.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(GeneratedStatusViewModelObserver observer, boolean includeLifetime)
        {
            native_addObserver(this.nativeRef, observer, includeLifetime);
        }
        private native void native_addObserver(long _nativeRef, GeneratedStatusViewModelObserver observer, boolean includeLifetime);

        @Override
        public GeneratedStatusConfiguration disclaimerConfiguration()
        {
            return native_disclaimerConfiguration(this.nativeRef);
        }
        private native GeneratedStatusConfiguration native_disclaimerConfiguration(long _nativeRef);

        @Override
        public GeneratedStatusConfiguration primaryStatusConfiguration()
        {
            return native_primaryStatusConfiguration(this.nativeRef);
        }
        private native GeneratedStatusConfiguration native_primaryStatusConfiguration(long _nativeRef);

        @Override
        public GeneratedStatusConfiguration secondaryStatusConfiguration()
        {
            return native_secondaryStatusConfiguration(this.nativeRef);
        }
        private native GeneratedStatusConfiguration native_secondaryStatusConfiguration(long _nativeRef);

        @Override
        public GeneratedParkingState parkingState()
        {
            return native_parkingState(this.nativeRef);
        }
        private native GeneratedParkingState native_parkingState(long _nativeRef);

        @Override
        public boolean isElectricalVehicle()
        {
            // Read from the native object on each call; the Java side stores nothing.
            return native_isElectricalVehicle(this.nativeRef);
        }
        private native boolean native_isElectricalVehicle(long _nativeRef);
    }
}
