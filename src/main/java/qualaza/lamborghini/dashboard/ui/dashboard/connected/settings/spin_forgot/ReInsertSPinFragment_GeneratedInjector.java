/*
 * Declares the Hilt entry point that injects ReInsertSPinFragment dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_forgot;

public interface ReInsertSPinFragment_GeneratedInjector {
  void injectReInsertSPinFragment(ReInsertSPinFragment reInsertSPinFragment);
}
