/*
 * Declares the Hilt entry point that injects NewSpinFragment dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_change;

public interface NewSpinFragment_GeneratedInjector {
  void injectNewSpinFragment(NewSpinFragment newSpinFragment);
}
