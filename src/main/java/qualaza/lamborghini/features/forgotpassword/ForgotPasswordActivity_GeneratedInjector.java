/*
 * Declares one method that an implementing component uses to inject a ForgotPasswordActivity.
 */
package qualaza.lamborghini.features.forgotpassword;

public interface ForgotPasswordActivity_GeneratedInjector {
  void injectForgotPasswordActivity(ForgotPasswordActivity forgotPasswordActivity);
}
