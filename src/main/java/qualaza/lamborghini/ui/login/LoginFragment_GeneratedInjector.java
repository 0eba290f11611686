/*
 * Declares the one method through which a LoginFragment receives its injected dependencies.
 */
package qualaza.lamborghini.ui.login;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
