package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideClubService: throws if the module hands back null.
 */
public final class NetworkModule_ProvideClubServiceFactory {
  private NetworkModule_ProvideClubServiceFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.ClubService provideClubService(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideClubService(retrofit));
  }
}
