/*
 * Passes each screen touch to a native object for touch diagnosis. Each touch carries its
 * position, the screen size, and whether several fingers are down or the touch has ended. CppProxy
 * holds the nonzero native handle, forwards the call with it, and releases the native object once
 * through _djinni_private_destroy or the finalizer.
 */
package technology.cariad.cat.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Takes the screen touches checked by the touch diagnosis. CppProxy forwards every call to a native object through JNI.
 */
public abstract class GeneratedTouchDiagnosisController {
    /**
     * All four sizes are Java shorts, so coordinates and dimensions must fit in -32768..32767; a
     * value of 40000 would have to be narrowed before this call.
     */
    public abstract void userPressedScreenAtXY(short x, short y, short width, short height, boolean multitouch, boolean touchEnded);

    private static final class CppProxy extends GeneratedTouchDiagnosisController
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
            // Only the first caller sees false from getAndSet, so the native release runs at most
            // once.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void userPressedScreenAtXY(short x, short y, short width, short height, boolean multitouch, boolean touchEnded)
        {
            native_userPressedScreenAtXY(this.nativeRef, x, y, width, height, multitouch, touchEnded);
        }
        private native void native_userPressedScreenAtXY(long _nativeRef, short x, short y, short width, short height, boolean multitouch, boolean touchEnded);
    }
}
