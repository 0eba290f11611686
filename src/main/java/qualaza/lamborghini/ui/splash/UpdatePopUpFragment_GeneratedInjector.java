/*
 * Declares the method a Dagger component uses to inject an UpdatePopUpFragment.
 */
package qualaza.lamborghini.ui.splash;

public interface UpdatePopUpFragment_GeneratedInjector {
  void injectUpdatePopUpFragment(UpdatePopUpFragment updatePopUpFragment);
}
