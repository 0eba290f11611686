/*
 * Declares the Hilt entry point that injects BaseForgotSpinFragment dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_forgot;

public interface BaseForgotSpinFragment_GeneratedInjector {
  void injectBaseForgotSpinFragment(BaseForgotSpinFragment baseForgotSpinFragment);
}
