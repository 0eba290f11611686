/*
 * Hands the NetworkModule singleton an auth interceptor, a logging interceptor and a Context, and
 * returns the OkHttpClient it gives back. Nothing is cached here, so each call reaches the module.
 */
package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideOkHttpClientLamboApp: throws if the module hands back null.
 */
public final class NetworkModule_ProvideOkHttpClientLamboAppFactory {
  /**
   * Private so the class only holds its static method.
   */
  private NetworkModule_ProvideOkHttpClientLamboAppFactory() {
  }

  public static okhttp3.OkHttpClient provideOkHttpClientLamboApp(qualaza.lamborghini.core.networking.interceptor.AuthInterceptor authInterceptor, okhttp3.logging.HttpLoggingInterceptor loggingInterceptor, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClientLamboApp(authInterceptor, loggingInterceptor, context));
  }
}
