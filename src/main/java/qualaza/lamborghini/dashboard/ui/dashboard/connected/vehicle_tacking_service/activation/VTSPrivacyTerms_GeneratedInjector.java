/*
 * Declares the member-injection hook that fills VTSPrivacyTerms's injected fields.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation;

public interface VTSPrivacyTerms_GeneratedInjector {
  void injectVTSPrivacyTerms(VTSPrivacyTerms vTSPrivacyTerms);
}
