package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.providesMemoriesStatisticsService: throws if the module hands back null.
 */
public final class NetworkModule_ProvidesMemoriesStatisticsServiceFactory {
  private NetworkModule_ProvidesMemoriesStatisticsServiceFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.MemoryStatisticsService providesMemoriesStatisticsService(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesMemoriesStatisticsService(retrofit));
  }
}
