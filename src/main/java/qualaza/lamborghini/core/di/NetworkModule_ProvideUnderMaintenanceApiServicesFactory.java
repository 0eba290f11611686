package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideUnderMaintenanceApiServices: throws if the module hands back null.
 */
public final class NetworkModule_ProvideUnderMaintenanceApiServicesFactory {
  private NetworkModule_ProvideUnderMaintenanceApiServicesFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.UnderMaintenanceService provideUnderMaintenanceApiServices(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideUnderMaintenanceApiServices(retrofit));
  }
}
