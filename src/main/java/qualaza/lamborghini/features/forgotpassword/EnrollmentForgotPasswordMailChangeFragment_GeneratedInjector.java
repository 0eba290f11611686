/*
 * Declares one method that an implementing component uses to inject an
 * EnrollmentForgotPasswordMailChangeFragment instance.
 */
package qualaza.lamborghini.features.forgotpassword;

public interface EnrollmentForgotPasswordMailChangeFragment_GeneratedInjector {
  void injectEnrollmentForgotPasswordMailChangeFragment(
      EnrollmentForgotPasswordMailChangeFragment enrollmentForgotPasswordMailChangeFragment);
}
