/*
 * Feeds input for a native 3D scene: viewport size, pan and pinch gestures, entity textures and
 * native views. The private CppProxy forwards each call with its native handle over JNI and
 * returns nothing, so the scene's response stays on the native side. Gesture calls come as start,
 * updates and end, and the Java side does not enforce that order. The handle is released once,
 * explicitly or at finalization.
 */
package technology.cariad.cat.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 3D scene input: viewport, gestures, textures and views. CppProxy forwards every call to a native object through JNI.
 */
public abstract class GeneratedSceneViewModel {
    /**
     * Width and height are ints passed unchanged; Java does not check for zero or negative sizes.
     */
    public abstract void viewportChanged(int width, int height);

    /**
     * Passes the two distances unchanged as doubles; their units are set by the caller's gesture
     * source.
     */
    public abstract void panGestureDetected(double distanceX, double distanceY);

    /**
     * Marks the start of a pan; panGestureDetected updates and panGestureEnded are expected to
     * follow, but nothing here checks it.
     */
    public abstract void panGestureStarted();

    public abstract void panGestureEnded();

    public abstract void pinchGestureStarted();

    /**
     * The scale factor is passed as given; Java applies no clamping.
     */
    public abstract void pinchGestureDetected(double scaleFactor);

    /**
     * pngContent is a whole PNG file as bytes, sent with the entity name to native code without
     * checking.
     */
    public abstract void updateEntityTexture(String entity, byte[] pngContent);

    /**
     * nativeView is a raw native handle passed as a long; Java does not check it.
     */
    public abstract void addView(long nativeView);

    private static final class CppProxy extends GeneratedSceneViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Refuses a zero handle, since every input method below passes nativeRef unchecked.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // The atomic getAndSet keeps nativeDestroy to one call even if destroy and finalize
            // both run.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Releases the native scene at finalization when no explicit destroy came first.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void viewportChanged(int width, int height)
        {
            native_viewportChanged(this.nativeRef, width, height);
        }
        private native void native_viewportChanged(long _nativeRef, int width, int height);

        @Override
        public void panGestureDetected(double distanceX, double distanceY)
        {
            native_panGestureDetected(this.nativeRef, distanceX, distanceY);
        }
        private native void native_panGestureDetected(long _nativeRef, double distanceX, double distanceY);

        @Override
        public void panGestureStarted()
        {
            native_panGestureStarted(this.nativeRef);
        }
        private native void native_panGestureStarted(long _nativeRef);

        @Override
        public void panGestureEnded()
        {
            native_panGestureEnded(this.nativeRef);
        }
        private native void native_panGestureEnded(long _nativeRef);

        @Override
        public void pinchGestureStarted()
        {
            native_pinchGestureStarted(this.nativeRef);
        }
        private native void native_pinchGestureStarted(long _nativeRef);

        @Override
        public void pinchGestureDetected(double scaleFactor)
        {
            native_pinchGestureDetected(this.nativeRef, scaleFactor);
        }
        private native void native_pinchGestureDetected(long _nativeRef, double scaleFactor);

        @Override
        public void updateEntityTexture(String entity, byte[] pngContent)
        {
            // Hands over the array reference and entity name in one JNI call.
            native_updateEntityTexture(this.nativeRef, entity, pngContent);
        }
        private native void native_updateEntityTexture(long _nativeRef, String entity, byte[] pngContent);

        @Override
        public void addView(long nativeView)
        {
            native_addView(this.nativeRef, nativeView);
        }
        private native void native_addView(long _nativeRef, long nativeView);
    }
}
