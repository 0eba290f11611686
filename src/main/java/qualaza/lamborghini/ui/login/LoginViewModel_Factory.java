/*
 * Builds LoginViewModel instances from a LoginUsernameUseCase provider and a UserRepository
 * provider. Each get call reads both providers, the use case first, and hands the two values to
 * newInstance, which calls the view model constructor. The static create is equivalent to the
 * public constructor.
 */
package qualaza.lamborghini.ui.login;

import qualaza.lamborghini.core.domain.repository.user.UserRepository;
import qualaza.lamborghini.core.domain.use_case.LoginUsernameUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<LoginUsernameUseCase> loginUsernameUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public LoginViewModel_Factory(Provider<LoginUsernameUseCase> loginUsernameUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.loginUsernameUseCaseProvider = loginUsernameUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    return newInstance(loginUsernameUseCaseProvider.get(), userRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(
      Provider<LoginUsernameUseCase> loginUsernameUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new LoginViewModel_Factory(loginUsernameUseCaseProvider, userRepositoryProvider);
  }

  /**
   * Takes ready values instead of providers, for building the view model directly without a Dagger
   * provider.
   */
  public static LoginViewModel newInstance(LoginUsernameUseCase loginUsernameUseCase,
      UserRepository userRepository) {
    return new LoginViewModel(loginUsernameUseCase, userRepository);
  }
}
