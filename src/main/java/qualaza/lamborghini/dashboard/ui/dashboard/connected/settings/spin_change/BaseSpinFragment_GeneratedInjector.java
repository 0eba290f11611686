/*
 * Declares the Hilt entry point that injects BaseSpinFragment dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_change;

public interface BaseSpinFragment_GeneratedInjector {
  void injectBaseSpinFragment(BaseSpinFragment baseFragment);
}
