/*
 * Declares the method a Dagger component uses to inject a RegistrationWelcomeFragment.
 */
package qualaza.lamborghini.ui.registration;

public interface RegistrationWelcomeFragment_GeneratedInjector {
  void injectRegistrationWelcomeFragment(RegistrationWelcomeFragment registrationWelcomeFragment);
}
