/*
 * Declares one method that receives an EnrollmentSuccessVTSFragment to fill in its dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment;

public interface EnrollmentSuccessVTSFragment_GeneratedInjector {
  void injectEnrollmentSuccessVTSFragment(EnrollmentSuccessVTSFragment enrollmentSuccessVTSFragment);
}
