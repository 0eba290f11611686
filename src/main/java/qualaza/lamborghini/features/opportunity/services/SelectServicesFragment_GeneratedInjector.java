/*
 * Declares the one method through which SelectServicesFragment receives its injected dependencies.
 */
package qualaza.lamborghini.features.opportunity.services;

public interface SelectServicesFragment_GeneratedInjector {
  void injectSelectServicesFragment(SelectServicesFragment selectServicesFragment);
}
