package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideCarServices: throws if the module hands back null.
 */
public final class NetworkModule_ProvideCarServicesFactory {
  private NetworkModule_ProvideCarServicesFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.CarServices provideCarServices(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCarServices(retrofit));
  }
}
