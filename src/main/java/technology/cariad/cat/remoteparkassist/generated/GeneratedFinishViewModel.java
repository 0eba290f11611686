/*
 * Groups the finish screen's two parts, the info view model and the control view model, behind one
 * abstract type. The nested proxy forwards both accessors to native code through its handle. It
 * frees that handle at most once, either from the explicit destroy method or from finalize.
 */
package technology.cariad.cat.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedFinishViewModel {
    public abstract GeneratedFinishInfoViewModel finishInfoViewModel();

    public abstract GeneratedFinishControlViewModel finishControlViewModel();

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
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public GeneratedFinishInfoViewModel finishInfoViewModel()
        {
            // Native code supplies the returned object on each call; this class does not decide
            // whether repeated calls give the same Java instance.
            return native_finishInfoViewModel(this.nativeRef);
        }
        private native GeneratedFinishInfoViewModel native_finishInfoViewModel(long _nativeRef);

        @Override
        public GeneratedFinishControlViewModel finishControlViewModel()
        {
            return native_finishControlViewModel(this.nativeRef);
        }
        private native GeneratedFinishControlViewModel native_finishControlViewModel(long _nativeRef);
    }
}
