/*
 * Lets Java code subscribe to haptics and sound events of a native object: the abstract type has
 * just add and remove observer methods, and its CppProxy forwards both through JNI with its
 * handle.
 */
package de.ixmevex.remoteparkassist.generated;

import technology.cariad.cat.remoteparkassist.generated.*;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedHapticsAndSoundViewModel
{
    /**
     * Unlike the other addObserver methods in these files, this one takes no notifyInitially flag,
     * so the Java caller cannot ask for an initial callback.
     */
    public abstract void addObserver(GeneratedHapticsAndSoundViewModelObserver observer);

    public abstract void removeObserver(GeneratedHapticsAndSoundViewModelObserver observer);

    private static final class CppProxy extends GeneratedHapticsAndSoundViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Stops a proxy from being built around a zero handle; callers receive a
            // RuntimeException instead of an object.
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
        public void addObserver(GeneratedHapticsAndSoundViewModelObserver observer)
        {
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
