/*
 * Declares the single method through which a VTSSecondSecurityQuestionFragment receives its
 * injected dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.security_questions;

public interface VTSSecondSecurityQuestionFragment_GeneratedInjector {
  void injectVTSSecondSecurityQuestionFragment(VTSSecondSecurityQuestionFragment fragment);
}
