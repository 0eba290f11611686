package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideVirtualCarServices: throws if the module hands back null.
 */
public final class NetworkModule_ProvideVirtualCarServicesFactory {
  private NetworkModule_ProvideVirtualCarServicesFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.VirtualCarServices provideVirtualCarServices(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideVirtualCarServices(retrofit));
  }
}
