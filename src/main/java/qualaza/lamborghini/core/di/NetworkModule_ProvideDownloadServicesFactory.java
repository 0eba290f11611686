package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideDownloadServices: throws if the module hands back null.
 */
public final class NetworkModule_ProvideDownloadServicesFactory {
  private NetworkModule_ProvideDownloadServicesFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.DownloadServices provideDownloadServices(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDownloadServices(retrofit));
  }
}
