package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.providesAuthInterceptor: throws if the module hands back null.
 */
public final class NetworkModule_ProvidesAuthInterceptorFactory {
  private NetworkModule_ProvidesAuthInterceptorFactory() {
  }

  public static qualaza.lamborghini.core.networking.interceptor.AuthInterceptor providesAuthInterceptor(qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository accessTokenRepository, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesAuthInterceptor(accessTokenRepository, context));
  }
}
