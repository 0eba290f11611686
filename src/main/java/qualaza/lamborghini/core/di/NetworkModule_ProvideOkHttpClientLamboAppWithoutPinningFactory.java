/*
 * Passes an auth interceptor, a logging interceptor and a Context to NetworkModule's
 * provideOkHttpClientLamboAppWithoutPinning and returns its OkHttpClient, keeping no state between
 * calls.
 */
package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideOkHttpClientLamboAppWithoutPinning: throws if the module hands back null.
 */
public final class NetworkModule_ProvideOkHttpClientLamboAppWithoutPinningFactory {
  private NetworkModule_ProvideOkHttpClientLamboAppWithoutPinningFactory() {
  }

  /**
   * Takes the auth interceptor before the logging one, the reverse of provideOkHttpClient, and
   * forwards them in that order.
   */
  public static okhttp3.OkHttpClient provideOkHttpClientLamboAppWithoutPinning(qualaza.lamborghini.core.networking.interceptor.AuthInterceptor authInterceptor, okhttp3.logging.HttpLoggingInterceptor loggingInterceptor, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClientLamboAppWithoutPinning(authInterceptor, loggingInterceptor, context));
  }
}
