package technology.cariad.cat.remoteparkassist.generated;

import java.util.ArrayList;

/**
 * Receives the list of available scenarios. Implemented on the Java side and called from the native module.
 */
public interface GeneratedAvailableScenariosObserver {
    void availableScenariosDidChange(ArrayList<GeneratedScenario> scenarios);
}
