/*
 * Builds LocationServiceImpl objects from an Android Context. The Context provider is stored at
 * construction, and each get() asks it for a Context and passes that Context to newInstance(),
 * which calls the service constructor.
 */
package qualaza.lamborghini.core.systemservices;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationServiceImpl_Factory implements Factory<LocationServiceImpl> {
  private final Provider<Context> contextProvider;

  public LocationServiceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationServiceImpl get() {
    return newInstance(contextProvider.get());
  }

  public static LocationServiceImpl_Factory create(Provider<Context> contextProvider) {
    return new LocationServiceImpl_Factory(contextProvider);
  }

  /**
   * Bypasses the provider, so the Context given is used as is and is not checked here.
   */
  public static LocationServiceImpl newInstance(Context context) {
    return new LocationServiceImpl(context);
  }
}
