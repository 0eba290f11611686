/*
 * Models scenario selection as an abstract class: two observer kinds, queries for the available,
 * selected and focused scenario, the enabled and verification flags and button text, and actions
 * to focus, select and close. The private CppProxy forwards each call with its native handle over
 * JNI. Focus and selection are kept apart, and the outcome of a selection arrives through
 * GeneratedScenarioStateObserver callbacks such as scenarioVerificationSucceeded or
 * scenarioVerificationFailed. The handle is released once, explicitly or at finalization.
 */
package technology.cariad.cat.remoteparkassist.generated;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Scenario selection state and actions. CppProxy forwards every call to a native object through JNI.
 */
public abstract class GeneratedScenarioSelectionViewModel {
    /**
     * Registers for changes to the scenario list; the observer receives the new list in
     * availableScenariosDidChange.
     */
    public abstract void addAvailableScenariosObserver(GeneratedAvailableScenariosObserver observer, boolean includeLifetime);

    /**
     * Registers for verification results, enable changes and failed focus attempts, a different
     * observer type from the list observer above.
     */
    public abstract void addScenarioStateObserver(GeneratedScenarioStateObserver observer, boolean includeLifetime);

    public abstract ArrayList<GeneratedScenario> availableScenarios();

    public abstract boolean scenarioSelectionEnabled();

    public abstract void selectScenario(GeneratedScenario scenario);

    public abstract GeneratedScenario selectedScenario();

    /**
     * Focusing is separate from selectScenario; an observer can learn through
     * didNotFocusScenarioDueToUnavailability that a focus did not take effect.
     */
    public abstract void focusScenario(GeneratedScenario scenario);

    public abstract GeneratedScenario focusedScenario();

    public abstract String selectScenarioButtonText();

    public abstract void close();

    /**
     * Tells whether a selection is still awaiting the verification that observers learn about
     * through the succeeded or failed callbacks.
     */
    public abstract boolean waitingForScenarioVerification();

    private static final class CppProxy extends GeneratedScenarioSelectionViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected before any native call can receive it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Only the first release call sees false and reaches nativeDestroy; later ones are
            // no-ops.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Frees the native object at finalization when it was not destroyed explicitly.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addAvailableScenariosObserver(GeneratedAvailableScenariosObserver observer, boolean includeLifetime)
        {
            native_addAvailableScenariosObserver(this.nativeRef, observer, includeLifetime);
        }
        private native void native_addAvailableScenariosObserver(long _nativeRef, GeneratedAvailableScenariosObserver observer, boolean includeLifetime);

        @Override
        public void addScenarioStateObserver(GeneratedScenarioStateObserver observer, boolean includeLifetime)
        {
            native_addScenarioStateObserver(this.nativeRef, observer, includeLifetime);
        }
        private native void native_addScenarioStateObserver(long _nativeRef, GeneratedScenarioStateObserver observer, boolean includeLifetime);

        @Override
        public ArrayList<GeneratedScenario> availableScenarios()
        {
            // The list comes back from native code on each call; nothing is held on the Java side.
            return native_availableScenarios(this.nativeRef);
        }
        private native ArrayList<GeneratedScenario> native_availableScenarios(long _nativeRef);

        @Override
        public boolean scenarioSelectionEnabled()
        {
            return native_scenarioSelectionEnabled(this.nativeRef);
        }
        private native boolean native_scenarioSelectionEnabled(long _nativeRef);

        @Override
        public void selectScenario(GeneratedScenario scenario)
        {
            // Forwards the choice only; the result is reported through
            // GeneratedScenarioStateObserver callbacks rather than a return value.
            native_selectScenario(this.nativeRef, scenario);
        }
        private native void native_selectScenario(long _nativeRef, GeneratedScenario scenario);

        @Override
        public GeneratedScenario selectedScenario()
        {
            return native_selectedScenario(this.nativeRef);
        }
        private native GeneratedScenario native_selectedScenario(long _nativeRef);

        @Override
        public void focusScenario(GeneratedScenario scenario)
        {
            // Changes the focused scenario only; selectedScenario is unaffected by this Java call.
            native_focusScenario(this.nativeRef, scenario);
        }
        private native void native_focusScenario(long _nativeRef, GeneratedScenario scenario);

        @Override
        public GeneratedScenario focusedScenario()
        {
            return native_focusedScenario(this.nativeRef);
        }
        private native GeneratedScenario native_focusedScenario(long _nativeRef);

        @Override
        public String selectScenarioButtonText()
        {
            return native_selectScenarioButtonText(this.nativeRef);
        }
        private native String native_selectScenarioButtonText(long _nativeRef);

        @Override
        public void close()
        {
            // Returns nothing; the JNI call carries only nativeRef.
            native_close(this.nativeRef);
        }
        private native void native_close(long _nativeRef);

        @Override
        public boolean waitingForScenarioVerification()
        {
            // Read from native code on each call, so it reflects the module's current state.
            return native_waitingForScenarioVerification(this.nativeRef);
        }
        private native boolean native_waitingForScenarioVerification(long _nativeRef);
    }
}
