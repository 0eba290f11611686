/*
 * Declares one method that an implementing component uses to inject a ForgotPasswordMailFragment.
 */
package qualaza.lamborghini.features.forgotpassword;

public interface ForgotPasswordMailFragment_GeneratedInjector {
  void injectForgotPasswordMailFragment(ForgotPasswordMailFragment forgotPasswordMailFragment);
}
