/*
 * Lets callers register and unregister observers for haptics and sound with a view model that
 * exists only in native code. Unlike the other view models here, its addObserver takes no lifetime
 * flag. The nested proxy forwards both calls with its handle and keeps no list of observers in
 * Java. It releases the handle once, through an atomic flag checked by destroy and finalize.
 */
package technology.cariad.cat.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedHapticsAndSoundViewModel {
    public abstract void addObserver(GeneratedHapticsAndSoundViewModelObserver observer);

    public abstract void removeObserver(GeneratedHapticsAndSoundViewModelObserver observer);

    private static final class CppProxy extends GeneratedHapticsAndSoundViewModel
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
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(GeneratedHapticsAndSoundViewModelObserver observer)
        {
            // The observer object is passed to native code as is; this class keeps no Java
            // reference to it.
            native_addObserver(this.nativeRef, observer);
        }
        private native void native_addObserver(long _nativeRef, GeneratedHapticsAndSoundViewModelObserver observer);

        @Override
        public void removeObserver(GeneratedHapticsAndSoundViewModelObserver observer)
        {
            native_removeObserver(this.nativeRef, observer);
        }
        private native void native_removeObserver(long _nativeRef, GeneratedHapticsAndSoundViewModelObserver observer);
    }
}
