package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideRetrofitSpindox: throws if the module hands back null.
 */
public final class NetworkModule_ProvideRetrofitSpindoxFactory {
  private NetworkModule_ProvideRetrofitSpindoxFactory() {
  }

  public static retrofit2.Retrofit provideRetrofitSpindox(android.content.Context context, okhttp3.OkHttpClient okHttpClient, qualaza.lamborghini.core.networking.converter.LamboConverter gsonConverterFactory) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofitSpindox(context, okHttpClient, gsonConverterFactory));
  }
}
