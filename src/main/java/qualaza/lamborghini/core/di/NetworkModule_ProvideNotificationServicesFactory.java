package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideNotificationServices: throws if the module hands back null.
 */
public final class NetworkModule_ProvideNotificationServicesFactory {
  private NetworkModule_ProvideNotificationServicesFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.NotificationsServices provideNotificationServices(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideNotificationServices(retrofit));
  }
}
