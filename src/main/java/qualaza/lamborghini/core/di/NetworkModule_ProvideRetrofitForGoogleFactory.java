package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideRetrofitForGoogle: throws if the module hands back null.
 */
public final class NetworkModule_ProvideRetrofitForGoogleFactory {
  private NetworkModule_ProvideRetrofitForGoogleFactory() {
  }

  public static retrofit2.Retrofit provideRetrofitForGoogle(okhttp3.OkHttpClient okHttpClient, qualaza.lamborghini.core.networking.converter.LamboConverter gsonConverterFactory) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofitForGoogle(okHttpClient, gsonConverterFactory));
  }
}
