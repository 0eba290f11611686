package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideDownloadOkHttpClient: throws if the module hands back null.
 */
public final class NetworkModule_ProvideDownloadOkHttpClientFactory {
  private NetworkModule_ProvideDownloadOkHttpClientFactory() {
  }

  public static okhttp3.OkHttpClient provideDownloadOkHttpClient(android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDownloadOkHttpClient(context));
  }
}
