/*
 * Lets a Dagger component inject dependencies into a DebugEnvironmentSelectionFragment instance.
 */
package qualaza.lamborghini.ui.debugmode;

public interface DebugEnvironmentSelectionFragment_GeneratedInjector {
  void injectDebugEnvironmentSelectionFragment(
      DebugEnvironmentSelectionFragment debugEnvironmentSelectionFragment);
}
