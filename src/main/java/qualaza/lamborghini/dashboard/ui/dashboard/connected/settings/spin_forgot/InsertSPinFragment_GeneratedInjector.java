/*
 * Declares the Hilt entry point that injects InsertSPinFragment dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_forgot;

public interface InsertSPinFragment_GeneratedInjector {
  void injectInsertSPinFragment(InsertSPinFragment insertSPinFragment);
}
