package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideOwnershipApiServices: throws if the module hands back null.
 */
public final class NetworkModule_ProvideOwnershipApiServicesFactory {
  private NetworkModule_ProvideOwnershipApiServicesFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.OwnershipServices provideOwnershipApiServices(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOwnershipApiServices(retrofit));
  }
}
