package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideUserApiServices: throws if the module hands back null.
 */
public final class NetworkModule_ProvideUserApiServicesFactory {
  private NetworkModule_ProvideUserApiServicesFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.UserServices provideUserApiServices(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideUserApiServices(retrofit));
  }
}
