package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.providePhraseServices: throws if the module hands back null.
 */
public final class NetworkModule_ProvidePhraseServicesFactory {
  private NetworkModule_ProvidePhraseServicesFactory() {
  }

  public static qualaza.lamborghini.core.networking.services.PhraseServices providePhraseServices(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePhraseServices(retrofit));
  }
}
