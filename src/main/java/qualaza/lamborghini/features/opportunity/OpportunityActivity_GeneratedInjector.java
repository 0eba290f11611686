/*
 * Declares the one method through which OpportunityActivity receives its injected dependencies.
 */
package qualaza.lamborghini.features.opportunity;

public interface OpportunityActivity_GeneratedInjector {
  void injectOpportunityActivity(OpportunityActivity opportunityActivity);
}
