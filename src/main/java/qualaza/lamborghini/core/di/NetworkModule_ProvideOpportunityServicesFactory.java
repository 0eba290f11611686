package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideOpportunityServices: throws if the module hands back null.
 */
public final class NetworkModule_ProvideOpportunityServicesFactory {
  private NetworkModule_ProvideOpportunityServicesFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.OpportunityServices provideOpportunityServices(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOpportunityServices(retrofit));
  }
}
