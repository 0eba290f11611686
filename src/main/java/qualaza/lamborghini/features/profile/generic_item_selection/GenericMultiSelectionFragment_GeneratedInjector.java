/*
 * Declares the single method through which GenericMultiSelectionFragment receives its injected
 * dependencies.
 */
package qualaza.lamborghini.features.profile.generic_item_selection;

public interface GenericMultiSelectionFragment_GeneratedInjector {
  void injectGenericMultiSelectionFragment(
      GenericMultiSelectionFragment genericMultiSelectionFragment);
}
