/*
 * Acts as the root object of the native park-assist module. The static native create takes the
 * vehicle connection, parameters, vehicle configuration, delegate and pull-out flow and returns
 * the module. The module's accessors return the navigation, screen control, haptics and sound,
 * status and scene view models and the touch diagnosis and app state controllers, and connectToCar
 * and disconnectFromCar start and end the vehicle link. The private CppProxy forwards each of
 * these calls with its native handle over JNI and releases that handle once.
 */
package technology.cariad.cat.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Root of the native park-assist module: hands out the view models and controllers. CppProxy forwards every call to a native object through JNI.
 */
public abstract class GeneratedAppModule {
    public abstract GeneratedNavigationViewModel navigationViewModel();

    public abstract GeneratedScreenControlViewModel screenControlViewModel();

    public abstract GeneratedHapticsAndSoundViewModel hapticsAndSoundViewModel();

    public abstract GeneratedStatusViewModel statusViewModel();

    public abstract GeneratedSceneViewModel sceneViewModelWith(GeneratedSceneConfiguration sceneConfiguration, long nativeEngine);

    public abstract GeneratedTouchDiagnosisController touchDiagnosisController();

    public abstract GeneratedAppStateController appStateController();

    public abstract void connectToCar();

    public abstract void disconnectFromCar();

    /**
     * vehicle, parameters and moduleDelegate are interfaces implemented on the Java side, which
     * the native module calls back through; pulloutDriveFlow currently has one value,
     * COMBINED_DRIVE_SCENARIO_SELECTION.
     */
    public static native GeneratedAppModule create(GeneratedRemoteVehicleConforming vehicle, GeneratedAppModuleParameters parameters, GeneratedVehicleConfiguration vehicleConfiguration, GeneratedPilotedParkingModuleDelegate moduleDelegate, GeneratedPulloutDriveFlow pulloutDriveFlow);

    /**
     * Static, so it needs no module instance; the chosen GeneratedCrashType goes to native code as
     * is.
     */
    public static native void forceCrash(GeneratedCrashType type);

    private static final class CppProxy extends GeneratedAppModule
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle up front, because every forwarding method below passes
            // nativeRef without checking it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Only the first call sees false and runs nativeDestroy; later calls, explicit or from
            // finalize, do nothing, so the handle is never freed twice.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Releases the native module when the proxy is finalized without an explicit destroy.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public GeneratedNavigationViewModel navigationViewModel()
        {
            // Each accessor makes a new JNI call with nativeRef; nothing is cached on the Java
            // side, so a caller that wants to keep using one view model must keep the returned
            // reference.
            return native_navigationViewModel(this.nativeRef);
        }
        private native GeneratedNavigationViewModel native_navigationViewModel(long _nativeRef);

        @Override
        public GeneratedScreenControlViewModel screenControlViewModel()
        {
            return native_screenControlViewModel(this.nativeRef);
        }
        private native GeneratedScreenControlViewModel native_screenControlViewModel(long _nativeRef);

        @Override
        public GeneratedHapticsAndSoundViewModel hapticsAndSoundViewModel()
        {
            return native_hapticsAndSoundViewModel(this.nativeRef);
        }
        private native GeneratedHapticsAndSoundViewModel native_hapticsAndSoundViewModel(long _nativeRef);

        @Override
        public GeneratedStatusViewModel statusViewModel()
        {
            return native_statusViewModel(this.nativeRef);
        }
        private native GeneratedStatusViewModel native_statusViewModel(long _nativeRef);

        @Override
        public GeneratedSceneViewModel sceneViewModelWith(GeneratedSceneConfiguration sceneConfiguration, long nativeEngine)
        {
            // nativeEngine is a raw native handle passed on as a long beside sceneConfiguration;
            // Java does not check it, and a new scene view model is asked for on each call.
            return native_sceneViewModelWith(this.nativeRef, sceneConfiguration, nativeEngine);
        }
        private native GeneratedSceneViewModel native_sceneViewModelWith(long _nativeRef, GeneratedSceneConfiguration sceneConfiguration, long nativeEngine);

        @Override
        public GeneratedTouchDiagnosisController touchDiagnosisController()
        {
            return native_touchDiagnosisController(this.nativeRef);
        }
        private native GeneratedTouchDiagnosisController native_touchDiagnosisController(long _nativeRef);

        @Override
        public GeneratedAppStateController appStateController()
        {
            return native_appStateController(this.nativeRef);
        }
        private native GeneratedAppStateController native_appStateController(long _nativeRef);

        @Override
        public void connectToCar()
        {
            // The JNI call carries only nativeRef and returns nothing, so success or failure is
            // not reported through this method.
            native_connectToCar(this.nativeRef);
        }
        private native void native_connectToCar(long _nativeRef);

        @Override
        public void disconnectFromCar()
        {
            // Same shape as connectToCar: one native call with the handle and no result.
            native_disconnectFromCar(this.nativeRef);
        }
        private native void native_disconnectFromCar(long _nativeRef);
    }
}
