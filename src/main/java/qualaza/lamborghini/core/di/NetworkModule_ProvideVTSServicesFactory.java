package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideVTSServices: throws if the module hands back null.
 */
public final class NetworkModule_ProvideVTSServicesFactory {
  private NetworkModule_ProvideVTSServicesFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.VTSServices provideVTSServices(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideVTSServices(retrofit));
  }
}
