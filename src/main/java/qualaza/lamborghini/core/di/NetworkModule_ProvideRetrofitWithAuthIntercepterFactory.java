package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideRetrofitWithAuthIntercepter: throws if the module hands back null.
 */
public final class NetworkModule_ProvideRetrofitWithAuthIntercepterFactory {
  private NetworkModule_ProvideRetrofitWithAuthIntercepterFactory() {
  }

  public static retrofit2.Retrofit provideRetrofitWithAuthIntercepter(okhttp3.OkHttpClient okHttpClient, qualaza.lamborghini.core.networking.converter.LamboConverter gsonConverterFactory) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofitWithAuthIntercepter(okHttpClient, gsonConverterFactory));
  }
}
