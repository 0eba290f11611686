/*
 * Declares the method a Dagger component uses to inject a RegistrationActivity.
 */
package qualaza.lamborghini.ui.registration.activity;

public interface RegistrationActivity_GeneratedInjector {
  void injectRegistrationActivity(RegistrationActivity registrationActivity);
}
