/*
 * Gathers the drive screen's control and scenario-selection view models under one abstract type;
 * its CppProxy fetches each child from the native object through JNI using the stored handle.
 */
package technology.cariad.cat.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedDriveViewModel
{
    /**
     * Each call goes to native code anew; nothing in this proxy keeps the returned child or shares
     * it between calls.
     */
    public abstract GeneratedDriveControlViewModel driveControlViewModel();

    public abstract GeneratedScenarioSelectionViewModel scenarioSelectionViewModel();

    private static final class CppProxy extends GeneratedDriveViewModel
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
            // Returns the previous flag while setting it, so nativeDestroy runs for the first
            // caller only, however many times destroy is called.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public GeneratedDriveControlViewModel driveControlViewModel()
        {
            return (GeneratedDriveControlViewModel) native_driveControlViewModel(this.nativeRef);
        }
        private native GeneratedDriveControlViewModel native_driveControlViewModel(long _nativeRef);

        @Override
        public GeneratedScenarioSelectionViewModel scenarioSelectionViewModel()
        {
            return (GeneratedScenarioSelectionViewModel) native_scenarioSelectionViewModel(this.nativeRef);
        }
        private native GeneratedScenarioSelectionViewModel native_scenarioSelectionViewModel(long _nativeRef);
    }
}
