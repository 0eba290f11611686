/*
 * Declares the Hilt entry point that injects an InsertAgainSpinFragment's dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_change;

public interface InsertAgainSpinFragment_GeneratedInjector {
  void injectInsertAgainSpinFragment(InsertAgainSpinFragment insertAgainSpinFragment);
}
