/*
 * Builds RegistrationViewModel instances for Dagger from five providers: user, country, privacy
 * and translations repositories plus a login-by-username use case. The constructor only stores the
 * providers. Each get call asks every provider for a value, in constructor parameter order, and
 * passes the five values to newInstance, which calls the view model constructor. create is a
 * static wrapper around the constructor, so the parameter order must stay aligned across all four
 * signatures.
 */
package qualaza.lamborghini.ui.registration;

import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository;
import qualaza.lamborghini.core.domain.repository.privacy.PrivacyRepository;
import qualaza.lamborghini.core.domain.repository.translations.TranslationsRepository;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;
import qualaza.lamborghini.core.domain.use_case.LoginUsernameUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationViewModel_Factory implements Factory<RegistrationViewModel> {
  /**
   * Providers are held rather than values, so no dependency is resolved until get runs.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CountryRepository> countryRepositoryProvider;

  private final Provider<PrivacyRepository> privacyRepositoryProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<LoginUsernameUseCase> loginUsernameUseCaseProvider;

  public RegistrationViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<PrivacyRepository> privacyRepositoryProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<LoginUsernameUseCase> loginUsernameUseCaseProvider) {
    // Plain assignments with no null checks, so a null provider only surfaces later, when get
    // calls it.
    this.userRepositoryProvider = userRepositoryProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.privacyRepositoryProvider = privacyRepositoryProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.loginUsernameUseCaseProvider = loginUsernameUseCaseProvider;
  }

  /**
   * Resolves every dependency on each call, so each provider's scoping decides whether instances
   * are shared. If any provider throws, the later providers are not called and no view model is
   * built.
   */
  @Override
  public RegistrationViewModel get() {
    return newInstance(userRepositoryProvider.get(), countryRepositoryProvider.get(), privacyRepositoryProvider.get(), translationsRepositoryProvider.get(), loginUsernameUseCaseProvider.get());
  }

  public static RegistrationViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<PrivacyRepository> privacyRepositoryProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<LoginUsernameUseCase> loginUsernameUseCaseProvider) {
    return new RegistrationViewModel_Factory(userRepositoryProvider, countryRepositoryProvider, privacyRepositoryProvider, translationsRepositoryProvider, loginUsernameUseCaseProvider);
  }

  /**
   * Builds the view model from values already in hand, with no providers involved; the argument
   * order must match the RegistrationViewModel constructor.
   */
  public static RegistrationViewModel newInstance(UserRepository userRepository,
      CountryRepository countryRepository, PrivacyRepository privacyRepository,
      TranslationsRepository translationsRepository, LoginUsernameUseCase loginUsernameUseCase) {
    return new RegistrationViewModel(userRepository, countryRepository, privacyRepository, translationsRepository, loginUsernameUseCase);
  }
}
