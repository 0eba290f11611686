/*
 * Declares one method that receives an EnrollmentFragment to fill in its dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment;

public interface EnrollmentFragment_GeneratedInjector {
  void injectEnrollmentFragment(EnrollmentFragment enrollmentFragment);
}
