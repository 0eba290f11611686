/*
 * Closed set of screen errors; the fragment shows certificate-download failures with fixed text.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active

sealed class VTSActiveExceptions: Exception() {
    class FailedDeletingConfiguration() : VTSActiveExceptions()
    class FailedDownloadingCertificate() : VTSActiveExceptions()
}
