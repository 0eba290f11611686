/*
 * Builds ForgotPasswordViewModel instances for Dagger from three providers: a login repository, a
 * user repository and a country repository. The constructor only stores the providers. Each get()
 * call asks every provider for a value, in that order, and hands the values to newInstance, so
 * each call yields a new view model. create() wraps the given providers in a new factory.
 * newInstance builds the view model directly from repositories the caller already holds.
 */
package qualaza.lamborghini.features.forgotpassword;

import qualaza.lamborghini.core.domain.repository.LoginRepository;
import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordViewModel_Factory implements Factory<ForgotPasswordViewModel> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CountryRepository> countryRepositoryProvider;

  public ForgotPasswordViewModel_Factory(Provider<LoginRepository> loginRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CountryRepository> countryRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
  }

  @Override
  public ForgotPasswordViewModel get() {
    // Providers are read on every call, so whether repositories are shared between view models
    // depends on each provider.
    return newInstance(loginRepositoryProvider.get(), userRepositoryProvider.get(), countryRepositoryProvider.get());
  }

  public static ForgotPasswordViewModel_Factory create(
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CountryRepository> countryRepositoryProvider) {
    return new ForgotPasswordViewModel_Factory(loginRepositoryProvider, userRepositoryProvider, countryRepositoryProvider);
  }

  public static ForgotPasswordViewModel newInstance(LoginRepository loginRepository,
      UserRepository userRepository, CountryRepository countryRepository) {
    return new ForgotPasswordViewModel(loginRepository, userRepository, countryRepository);
  }
}
