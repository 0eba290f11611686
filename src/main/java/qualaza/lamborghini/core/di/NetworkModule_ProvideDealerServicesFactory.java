package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideDealerServices: throws if the module hands back null.
 */
public final class NetworkModule_ProvideDealerServicesFactory {
  private NetworkModule_ProvideDealerServicesFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.DealerServices provideDealerServices(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDealerServices(retrofit));
  }
}
