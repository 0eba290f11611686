/*
 * Declares the one method through which NewOpportunityFragment receives its injected dependencies.
 */
package qualaza.lamborghini.features.opportunity.request;

public interface NewOpportunityFragment_GeneratedInjector {
  void injectNewOpportunityFragment(NewOpportunityFragment newOpportunityFragment);
}
