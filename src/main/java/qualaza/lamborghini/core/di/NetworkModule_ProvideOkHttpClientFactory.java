package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideOkHttpClient: throws if the module hands back null.
 */
public final class NetworkModule_ProvideOkHttpClientFactory {
  private NetworkModule_ProvideOkHttpClientFactory() {
  }

  public static okhttp3.OkHttpClient provideOkHttpClient(okhttp3.logging.HttpLoggingInterceptor loggingInterceptor, qualaza.lamborghini.core.networking.interceptor.AuthInterceptor authInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(loggingInterceptor, authInterceptor));
  }
}
