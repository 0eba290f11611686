package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideContentManagementServices: throws if the module hands back null.
 */
public final class NetworkModule_ProvideContentManagementServicesFactory {
  private NetworkModule_ProvideContentManagementServicesFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.ContentManagementServices provideContentManagementServices(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideContentManagementServices(retrofit));
  }
}
