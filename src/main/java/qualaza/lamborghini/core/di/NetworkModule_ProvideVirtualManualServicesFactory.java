package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideVirtualManualServices: throws if the module hands back null.
 */
public final class NetworkModule_ProvideVirtualManualServicesFactory {
  private NetworkModule_ProvideVirtualManualServicesFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.VirtualManualServices provideVirtualManualServices(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideVirtualManualServices(retrofit));
  }
}
