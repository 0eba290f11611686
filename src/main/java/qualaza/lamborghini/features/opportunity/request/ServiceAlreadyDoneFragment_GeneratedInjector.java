/*
 * Declares the one method through which ServiceAlreadyDoneFragment receives its injected
 * dependencies.
 */
package qualaza.lamborghini.features.opportunity.request;

public interface ServiceAlreadyDoneFragment_GeneratedInjector {
  void injectServiceAlreadyDoneFragment(ServiceAlreadyDoneFragment serviceAlreadyDoneFragment);
}
