/*
 * Declares one method that receives an EnrollmentPrivacyFragment to fill in its dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment;

public interface EnrollmentPrivacyFragment_GeneratedInjector {
  void injectEnrollmentPrivacyFragment(EnrollmentPrivacyFragment enrollmentPrivacyFragment);
}
