/*
 * Declares the Hilt entry point that injects ForgotSpinActivity dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_forgot;

public interface ForgotSpinActivity_GeneratedInjector {
  void injectForgotSpinActivity(ForgotSpinActivity forgotSpinActivity);
}
