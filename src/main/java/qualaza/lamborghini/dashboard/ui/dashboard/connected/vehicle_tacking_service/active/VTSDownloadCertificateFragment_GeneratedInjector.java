/*
 * Declares the single method that injects dependencies into a VTSDownloadCertificateFragment.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active;

public interface VTSDownloadCertificateFragment_GeneratedInjector {
  void injectVTSDownloadCertificateFragment(VTSDownloadCertificateFragment fragment);
}
