/*
 * Drives the vehicle-control screen: Java callers read enablement and label text for the drive,
 * reverse and scenario-selection controls, the current scenario and the driving direction, and
 * send start and finish commands for driving and reversing. The abstract type's only
 * implementation here, CppProxy, forwards each method to a JNI native method together with its
 * native handle, so the Java side holds no driving state. Observers are registered with the native
 * object, and viewDisappeared is forwarded like any other action.
 */
package technology.cariad.cat.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedDriveControlViewModel
{
    public abstract void addObserver(GeneratedDriveControlViewModelObserver observer, boolean notifyInitially);

    /**
     * Returned from native code on each call with no Java-side caching, so it can change between
     * reads.
     */
    public abstract GeneratedScenario currentScenario();

    public abstract boolean driveControlEnabled();

    public abstract String driveControlText();

    public abstract GeneratedDrivingDirection drivingDirection();

    /**
     * startDriving and finishDriving, like startReversing and finishReversing, are separate
     * forwarded calls; the proxy does not track whether a start is pending, so pairing them is up
     * to the caller.
     */
    public abstract void finishDriving();

    public abstract void finishReversing();

    public abstract void openScenarioSelection();

    public abstract void removeObserver(GeneratedDriveControlViewModelObserver observer);

    /**
     * Enablement is only reported here; startReversing does not consult it, so callers must honor
     * it before sending the command.
     */
    public abstract boolean reverseControlEnabled();

    public abstract String reverseControlText();

    public abstract boolean scenarioSelectionControlEnabled();

    public abstract String scenarioSelectionControlText();

    public abstract void startDriving();

    public abstract void startReversing();

    /**
     * Forwarded to native code like the other actions; the proxy itself does not remove observers
     * or release the handle here.
     */
    public abstract void viewDisappeared();

    private static final class CppProxy extends GeneratedDriveControlViewModel
    {
        private final long nativeRef;
        /**
         * Tracks whether the native object has been released; it is set atomically so concurrent
         * destroy calls release it one time.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Construction fails on a zero handle, so a proxy always carries a nonzero nativeRef
            // once built.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Trace: an explicit destroy runs first, getAndSet returns false and nativeDestroy
            // runs; when finalize later calls in, getAndSet returns true and the release is
            // skipped.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(GeneratedDriveControlViewModelObserver observer, boolean notifyInitially)
        {
            native_addObserver(this.nativeRef, observer, notifyInitially);
        }
        private native void native_addObserver(long _nativeRef, GeneratedDriveControlViewModelObserver observer, boolean notifyInitially);

        @Override
        public GeneratedScenario currentScenario()
        {
            // The cast repeats the native method's declared return type and does no conversion; a
            // null from native code would pass through unchanged.
            return (GeneratedScenario) native_currentScenario(this.nativeRef);
        }
        private native GeneratedScenario native_currentScenario(long _nativeRef);

        @Override
        public boolean driveControlEnabled()
        {
            return (boolean) native_driveControlEnabled(this.nativeRef);
        }
        private native boolean native_driveControlEnabled(long _nativeRef);

        @Override
        public String driveControlText()
        {
            return (String) native_driveControlText(this.nativeRef);
        }
        private native String native_driveControlText(long _nativeRef);

        @Override
        public GeneratedDrivingDirection drivingDirection()
        {
            return (GeneratedDrivingDirection) native_drivingDirection(this.nativeRef);
        }
        private native GeneratedDrivingDirection native_drivingDirection(long _nativeRef);

        @Override
        public void finishDriving()
        {
            native_finishDriving(this.nativeRef);
        }
        private native void native_finishDriving(long _nativeRef);

        @Override
        public void finishReversing()
        {
            native_finishReversing(this.nativeRef);
        }
        private native void native_finishReversing(long _nativeRef);

        @Override
        public void openScenarioSelection()
        {
            native_openScenarioSelection(this.nativeRef);
        }
        private native void native_openScenarioSelection(long _nativeRef);

        @Override
        public void removeObserver(GeneratedDriveControlViewModelObserver observer)
        {
            native_removeObserver(this.nativeRef, observer);
        }
        private native void native_removeObserver(long _nativeRef, GeneratedDriveControlViewModelObserver observer);

        @Override
        public boolean reverseControlEnabled()
        {
            return (boolean) native_reverseControlEnabled(this.nativeRef);
        }
        private native boolean native_reverseControlEnabled(long _nativeRef);

        @Override
        public String reverseControlText()
        {
            return (String) native_reverseControlText(this.nativeRef);
        }
        private native String native_reverseControlText(long _nativeRef);

        @Override
        public boolean scenarioSelectionControlEnabled()
        {
            return (boolean) native_scenarioSelectionControlEnabled(this.nativeRef);
        }
        private native boolean native_scenarioSelectionControlEnabled(long _nativeRef);

        @Override
        public String scenarioSelectionControlText()
        {
            return (String) native_scenarioSelectionControlText(this.nativeRef);
        }
        private native String native_scenarioSelectionControlText(long _nativeRef);

        @Override
        public void startDriving()
        {
            native_startDriving(this.nativeRef);
        }
        private native void native_startDriving(long _nativeRef);

        @Override
        public void startReversing()
        {
            native_startReversing(this.nativeRef);
        }
        private native void native_startReversing(long _nativeRef);

        @Override
        public void viewDisappeared()
        {
            native_viewDisappeared(this.nativeRef);
        }
        private native void native_viewDisappeared(long _nativeRef);
    }
}
