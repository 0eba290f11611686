package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideGsonConverterFactory: throws if the module hands back null.
 */
public final class NetworkModule_ProvideGsonConverterFactoryFactory {
  private NetworkModule_ProvideGsonConverterFactoryFactory() {
  }

  public static qualaza.lamborghini.core.networking.converter.LamboConverter provideGsonConverterFactory() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGsonConverterFactory());
  }
}
