/*
 * Declares the single method through which GenericItemSelectionFragment receives its injected
 * dependencies.
 */
package qualaza.lamborghini.features.profile.generic_item_selection;

public interface GenericItemSelectionFragment_GeneratedInjector {
  void injectGenericItemSelectionFragment(GenericItemSelectionFragment genericItemSelectionFragment);
}
