package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideBoardDiariesServices: throws if the module hands back null.
 */
public final class NetworkModule_ProvideBoardDiariesServicesFactory {
  private NetworkModule_ProvideBoardDiariesServicesFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.BoardDiariesServicers provideBoardDiariesServices(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBoardDiariesServices(retrofit));
  }
}
