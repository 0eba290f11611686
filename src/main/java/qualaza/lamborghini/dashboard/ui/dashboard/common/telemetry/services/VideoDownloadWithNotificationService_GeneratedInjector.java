/*
 * Declares the one method a dependency component implements to inject members into a
 * VideoDownloadWithNotificationService.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.services;

public interface VideoDownloadWithNotificationService_GeneratedInjector {
  void injectVideoDownloadWithNotificationService(
      VideoDownloadWithNotificationService videoDownloadWithNotificationService);
}
