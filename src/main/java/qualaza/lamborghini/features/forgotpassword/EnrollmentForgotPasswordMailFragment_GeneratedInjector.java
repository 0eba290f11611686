/*
 * Declares one method that an implementing component uses to inject an
 * EnrollmentForgotPasswordMailFragment instance.
 */
package qualaza.lamborghini.features.forgotpassword;

public interface EnrollmentForgotPasswordMailFragment_GeneratedInjector {
  void injectEnrollmentForgotPasswordMailFragment(
      EnrollmentForgotPasswordMailFragment enrollmentForgotPasswordMailFragment);
}
