package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.providesLoggingInterceptor: throws if the module hands back null.
 */
public final class NetworkModule_ProvidesLoggingInterceptorFactory {
  private NetworkModule_ProvidesLoggingInterceptorFactory() {
  }

  public static okhttp3.logging.HttpLoggingInterceptor providesLoggingInterceptor() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesLoggingInterceptor());
  }
}
