/*
 * Declares the Dagger member-injection method that fills the injected fields of a
 * ForceEnrollmentCancelRequestVerificationFragment instance.
 */
package qualaza.lamborghini.features.car_services.fragments;

public interface ForceEnrollmentCancelRequestVerificationFragment_GeneratedInjector {
  void injectForceEnrollmentCancelRequestVerificationFragment(
      ForceEnrollmentCancelRequestVerificationFragment forceEnrollmentCancelRequestVerificationFragment);
}
