/*
 * Supplies LoginRepositoryImpl objects built around an ApiInterface taken from a stored provider.
 */
package qualaza.lamborghini.core.data;

import qualaza.lamborghini.core.networking.services.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginRepositoryImpl_Factory implements Factory<LoginRepositoryImpl> {
  private final Provider<ApiInterface> apiClientProvider;

  public LoginRepositoryImpl_Factory(Provider<ApiInterface> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * Each call asks the provider for an ApiInterface and constructs a new repository, because this
   * factory keeps no instance between calls.
   */
  @Override
  public LoginRepositoryImpl get() {
    return newInstance(apiClientProvider.get());
  }

  public static LoginRepositoryImpl_Factory create(Provider<ApiInterface> apiClientProvider) {
    return new LoginRepositoryImpl_Factory(apiClientProvider);
  }

  public static LoginRepositoryImpl newInstance(ApiInterface apiClient) {
    return new LoginRepositoryImpl(apiClient);
  }
}
