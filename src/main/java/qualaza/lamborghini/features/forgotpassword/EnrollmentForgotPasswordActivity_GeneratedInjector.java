/*
 * Declares one method that an implementing component uses to inject an
 * EnrollmentForgotPasswordActivity.
 */
package qualaza.lamborghini.features.forgotpassword;

public interface EnrollmentForgotPasswordActivity_GeneratedInjector {
  void injectEnrollmentForgotPasswordActivity(
      EnrollmentForgotPasswordActivity enrollmentForgotPasswordActivity);
}
