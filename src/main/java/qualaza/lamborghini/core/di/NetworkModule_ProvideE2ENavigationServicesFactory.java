package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideE2ENavigationServices: throws if the module hands back null.
 */
public final class NetworkModule_ProvideE2ENavigationServicesFactory {
  private NetworkModule_ProvideE2ENavigationServicesFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.SPDE2ENavigationServices provideE2ENavigationServices(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideE2ENavigationServices(retrofit));
  }
}
