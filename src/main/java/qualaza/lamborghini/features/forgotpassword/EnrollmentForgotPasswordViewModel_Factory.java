/*
 * Builds EnrollmentForgotPasswordViewModel instances for Dagger from three providers: a login
 * repository, a user repository and a country repository. The constructor only stores the
 * providers. Each get() call asks every provider for a value, in that order, and passes the values
 * to newInstance, so each call yields a new view model. create() wraps the given providers in a
 * new factory. newInstance lets a caller that already holds the three repositories build the view
 * model without providers.
 */
package qualaza.lamborghini.features.forgotpassword;

import qualaza.lamborghini.core.domain.repository.LoginRepository;
import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnrollmentForgotPasswordViewModel_Factory implements Factory<EnrollmentForgotPasswordViewModel> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CountryRepository> countryRepositoryProvider;

  public EnrollmentForgotPasswordViewModel_Factory(Provider<LoginRepository> loginRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CountryRepository> countryRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
  }

  @Override
  public EnrollmentForgotPasswordViewModel get() {
    // Providers are read on every call rather than once at construction, so whether repositories
    // are shared between view models depends on each provider.
    return newInstance(loginRepositoryProvider.get(), userRepositoryProvider.get(), countryRepositoryProvider.get());
  }

  public static EnrollmentForgotPasswordViewModel_Factory create(
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CountryRepository> countryRepositoryProvider) {
    return new EnrollmentForgotPasswordViewModel_Factory(loginRepositoryProvider, userRepositoryProvider, countryRepositoryProvider);
  }

  /**
   * Calls the constructor directly, with no null checks on the repositories.
   */
  public static EnrollmentForgotPasswordViewModel newInstance(LoginRepository loginRepository,
      UserRepository userRepository, CountryRepository countryRepository) {
    return new EnrollmentForgotPasswordViewModel(loginRepository, userRepository, countryRepository);
  }
}
