package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideTimelineServices: throws if the module hands back null.
 */
public final class NetworkModule_ProvideTimelineServicesFactory {
  private NetworkModule_ProvideTimelineServicesFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.TimelineServices provideTimelineServices(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTimelineServices(retrofit));
  }
}
