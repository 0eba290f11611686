/*
 * Groups the finish screen's two child view models, control and info, behind one abstract type
 * whose CppProxy fetches each child from the native object by handle through JNI.
 */
package de.ixmevex.remoteparkassist.generated;

import technology.cariad.cat.remoteparkassist.generated.*;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedFinishViewModel
{
    /**
     * Each call asks native code for the child and the proxy keeps no reference, so callers should
     * not count on repeated calls returning the same Java object.
     */
    public abstract GeneratedFinishControlViewModel finishControlViewModel();

    public abstract GeneratedFinishInfoViewModel finishInfoViewModel();

    private static final class CppProxy extends GeneratedFinishViewModel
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
            // Atomic test-and-set: only the first call reaches nativeDestroy; a second call, from
            // finalize or elsewhere, does nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public GeneratedFinishControlViewModel finishControlViewModel()
        {
            return (GeneratedFinishControlViewModel) native_finishControlViewModel(this.nativeRef);
        }
        private native GeneratedFinishControlViewModel native_finishControlViewModel(long _nativeRef);

        @Override
        public GeneratedFinishInfoViewModel finishInfoViewModel()
        {
            return (GeneratedFinishInfoViewModel) native_finishInfoViewModel(this.nativeRef);
        }
        private native GeneratedFinishInfoViewModel native_finishInfoViewModel(long _nativeRef);
    }
}
