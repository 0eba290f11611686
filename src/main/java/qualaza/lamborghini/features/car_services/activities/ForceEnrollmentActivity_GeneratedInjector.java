/*
 * Declares the Dagger member-injection method that fills a ForceEnrollmentActivity's injected
 * fields.
 */
package qualaza.lamborghini.features.car_services.activities;

public interface ForceEnrollmentActivity_GeneratedInjector {
  void injectForceEnrollmentActivity(ForceEnrollmentActivity forceEnrollmentActivity);
}
