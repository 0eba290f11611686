package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideVideoDriveRecorderServices: throws if the module hands back null.
 */
public final class NetworkModule_ProvideVideoDriveRecorderServicesFactory {
  private NetworkModule_ProvideVideoDriveRecorderServicesFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.VideoDriveRecorderServices provideVideoDriveRecorderServices(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideVideoDriveRecorderServices(retrofit));
  }
}
