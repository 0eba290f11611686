package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideRetrofitDownloads: throws if the module hands back null.
 */
public final class NetworkModule_ProvideRetrofitDownloadsFactory {
  private NetworkModule_ProvideRetrofitDownloadsFactory() {
  }

  public static retrofit2.Retrofit provideRetrofitDownloads(okhttp3.OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofitDownloads(okHttpClient));
  }
}
