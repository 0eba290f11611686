/*
 * Declares the Hilt entry point that injects SpinForgotFragment dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_forgot;

public interface SpinForgotFragment_GeneratedInjector {
  void injectSpinForgotFragment(SpinForgotFragment spinForgotFragment);
}
