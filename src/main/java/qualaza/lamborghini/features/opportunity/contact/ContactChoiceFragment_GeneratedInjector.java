/*
 * Declares the one method through which ContactChoiceFragment receives its injected dependencies.
 */
package qualaza.lamborghini.features.opportunity.contact;

public interface ContactChoiceFragment_GeneratedInjector {
  void injectContactChoiceFragment(ContactChoiceFragment contactChoiceFragment);
}
