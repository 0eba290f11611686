/*
 * Fills the downloadServices field of a VideoDownloadWithNotificationService from a
 * DownloadServices provider. create wraps the provider. injectMembers fetches one value from it
 * and passes that value to the static injectDownloadServices, which assigns the field.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.services;

import qualaza.lamborghini.core.networking.services.DownloadServices;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoDownloadWithNotificationService_MembersInjector implements MembersInjector<VideoDownloadWithNotificationService> {
  private final Provider<DownloadServices> downloadServicesProvider;

  public VideoDownloadWithNotificationService_MembersInjector(
      Provider<DownloadServices> downloadServicesProvider) {
    this.downloadServicesProvider = downloadServicesProvider;
  }

  public static MembersInjector<VideoDownloadWithNotificationService> create(
      Provider<DownloadServices> downloadServicesProvider) {
    return new VideoDownloadWithNotificationService_MembersInjector(downloadServicesProvider);
  }

  @Override
  public void injectMembers(VideoDownloadWithNotificationService instance) {
    // The provider is queried on every call, so each service instance receives whatever the
    // provider returns at that moment.
    injectDownloadServices(instance, downloadServicesProvider.get());
  }

  /**
   * Writes the field directly, so it must stay non-private and visible from this package. The
   * method can also be called with an already resolved value.
   */
  public static void injectDownloadServices(VideoDownloadWithNotificationService instance,
      DownloadServices downloadServices) {
    instance.downloadServices = downloadServices;
  }
}
