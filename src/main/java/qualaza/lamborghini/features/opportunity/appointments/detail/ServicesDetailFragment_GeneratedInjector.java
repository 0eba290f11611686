/*
 * Declares the one method through which ServicesDetailFragment receives its injected dependencies.
 */
package qualaza.lamborghini.features.opportunity.appointments.detail;

public interface ServicesDetailFragment_GeneratedInjector {
  void injectServicesDetailFragment(ServicesDetailFragment servicesDetailFragment);
}
