/*
 * Declares the Hilt entry point that injects OldSpinFragment dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_change;

public interface OldSpinFragment_GeneratedInjector {
  void injectOldSpinFragment(OldSpinFragment oldSpinFragment);
}
