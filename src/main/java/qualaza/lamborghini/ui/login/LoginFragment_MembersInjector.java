/*
 * Fills the loginViewModel field of a LoginFragment. injectMembers takes a fresh value from the
 * stored provider and passes it to the static injectLoginViewModel, which assigns the field
 * directly.
 */
package qualaza.lamborghini.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<LoginViewModel> loginViewModelProvider;

  public LoginFragment_MembersInjector(Provider<LoginViewModel> loginViewModelProvider) {
    this.loginViewModelProvider = loginViewModelProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<LoginViewModel> loginViewModelProvider) {
    return new LoginFragment_MembersInjector(loginViewModelProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    injectLoginViewModel(instance, loginViewModelProvider.get());
  }

  /**
   * Can be called on its own when a view model is already at hand; any value already in the field
   * is overwritten.
   */
  public static void injectLoginViewModel(LoginFragment instance, LoginViewModel loginViewModel) {
    instance.loginViewModel = loginViewModel;
  }
}
