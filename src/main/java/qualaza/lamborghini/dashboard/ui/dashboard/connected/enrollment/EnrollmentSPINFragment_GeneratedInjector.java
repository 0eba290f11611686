/*
 * Declares one method that receives an EnrollmentSPINFragment to fill in its dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment;

public interface EnrollmentSPINFragment_GeneratedInjector {
  void injectEnrollmentSPINFragment(EnrollmentSPINFragment enrollmentSPINFragment);
}
