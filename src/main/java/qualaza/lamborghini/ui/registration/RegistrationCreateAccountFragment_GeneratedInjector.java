/*
 * Declares the single method through which a Dagger component injects the dependencies of a
 * RegistrationCreateAccountFragment.
 */
package qualaza.lamborghini.ui.registration;

public interface RegistrationCreateAccountFragment_GeneratedInjector {
  void injectRegistrationCreateAccountFragment(
      RegistrationCreateAccountFragment registrationCreateAccountFragment);
}
