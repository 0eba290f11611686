/*
 * Declares one method that receives an EnrollmentSuccessFragment to fill in its dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment;

public interface EnrollmentSuccessFragment_GeneratedInjector {
  void injectEnrollmentSuccessFragment(EnrollmentSuccessFragment enrollmentSuccessFragment);
}
