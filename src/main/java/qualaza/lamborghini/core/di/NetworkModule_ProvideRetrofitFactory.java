package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideRetrofit: throws if the module hands back null.
 */
public final class NetworkModule_ProvideRetrofitFactory {
  private NetworkModule_ProvideRetrofitFactory() {
  }

  public static retrofit2.Retrofit provideRetrofit(android.content.Context context, okhttp3.OkHttpClient okHttpClient, qualaza.lamborghini.core.networking.converter.LamboConverter gsonConverterFactory) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(context, okHttpClient, gsonConverterFactory));
  }
}
