/*
 * Declares the callbacks a remote vehicle connection reports: received messages, connection state
 * changes, connection errors and sliding window state changes. Java code can subclass it directly.
 * The nested proxy lets a native implementation stand behind the same type by forwarding each
 * callback, with its stored handle, to native code. The proxy frees that handle once, through an
 * atomic flag shared by destroy and finalize.
 */
package technology.cariad.cat.remoteparkassist.generated;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedRemoteVehicleDelegate {
    /**
     * The message arrives as a list of boxed Byte values, one element per byte, and is passed
     * unchanged to the native side together with its long handle.
     */
    public abstract void vehicleDidReceiveMessage(long handle, ArrayList<Byte> message);

    public abstract void vehicleChangedConnectionState(GeneratedConnectionState connectionState);

    /**
     * The error type and the free-text description travel together; the proxy passes both through
     * without checking either for null.
     */
    public abstract void vehicleDidDetectConnectionError(GeneratedConnectionErrorType errorType, String description);

    public abstract void vehicleChangedSlidingWindowState(GeneratedSlidingWindowState slidingWindowState);

    private static final class CppProxy extends GeneratedRemoteVehicleDelegate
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
        public void vehicleDidReceiveMessage(long handle, ArrayList<Byte> message)
        {
            native_vehicleDidReceiveMessage(this.nativeRef, handle, message);
        }
        private native void native_vehicleDidReceiveMessage(long _nativeRef, long handle, ArrayList<Byte> message);

        @Override
        public void vehicleChangedConnectionState(GeneratedConnectionState connectionState)
        {
            native_vehicleChangedConnectionState(this.nativeRef, connectionState);
        }
        private native void native_vehicleChangedConnectionState(long _nativeRef, GeneratedConnectionState connectionState);

        @Override
        public void vehicleDidDetectConnectionError(GeneratedConnectionErrorType errorType, String description)
        {
            native_vehicleDidDetectConnectionError(this.nativeRef, errorType, description);
        }
        private native void native_vehicleDidDetectConnectionError(long _nativeRef, GeneratedConnectionErrorType errorType, String description);

        @Override
        public void vehicleChangedSlidingWindowState(GeneratedSlidingWindowState slidingWindowState)
        {
            native_vehicleChangedSlidingWindowState(this.nativeRef, slidingWindowState);
        }
        private native void native_vehicleChangedSlidingWindowState(long _nativeRef, GeneratedSlidingWindowState slidingWindowState);
    }
}
