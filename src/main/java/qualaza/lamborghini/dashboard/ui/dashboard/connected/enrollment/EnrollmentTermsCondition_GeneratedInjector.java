/*
 * Declares one method that receives an EnrollmentTermsCondition to fill in its dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment;

public interface EnrollmentTermsCondition_GeneratedInjector {
  void injectEnrollmentTermsCondition(EnrollmentTermsCondition enrollmentTermsCondition);
}
