/*
 * Declares the one method through which a LoginErrorFragment receives its injected dependencies.
 */
package qualaza.lamborghini.ui.login;

public interface LoginErrorFragment_GeneratedInjector {
  void injectLoginErrorFragment(LoginErrorFragment loginErrorFragment);
}
