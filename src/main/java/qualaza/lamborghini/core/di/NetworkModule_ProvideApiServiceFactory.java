package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideApiService: throws if the module hands back null.
 */
public final class NetworkModule_ProvideApiServiceFactory {
  private NetworkModule_ProvideApiServiceFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.ApiInterface provideApiService(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiService(retrofit));
  }
}
