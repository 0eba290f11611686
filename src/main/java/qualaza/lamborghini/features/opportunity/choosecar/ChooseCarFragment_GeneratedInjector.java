/*
 * Declares the one method through which ChooseCarFragment receives its injected dependencies.
 */
package qualaza.lamborghini.features.opportunity.choosecar;

public interface ChooseCarFragment_GeneratedInjector {
  void injectChooseCarFragment(ChooseCarFragment chooseCarFragment);
}
