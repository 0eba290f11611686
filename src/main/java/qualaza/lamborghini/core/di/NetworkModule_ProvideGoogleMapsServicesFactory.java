package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideGoogleMapsServices: throws if the module hands back null.
 */
public final class NetworkModule_ProvideGoogleMapsServicesFactory {
  private NetworkModule_ProvideGoogleMapsServicesFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.GoogleMapsServices provideGoogleMapsServices(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGoogleMapsServices(retrofit));
  }
}
