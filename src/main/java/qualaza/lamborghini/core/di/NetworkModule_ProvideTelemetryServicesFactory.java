package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideTelemetryServices: throws if the module hands back null.
 */
public final class NetworkModule_ProvideTelemetryServicesFactory {
  private NetworkModule_ProvideTelemetryServicesFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.TelemetryServices provideTelemetryServices(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTelemetryServices(retrofit));
  }
}
