/*
 * Declares the single method through which GenericItemSelectionActivity receives its injected
 * dependencies from Hilt.
 */
package qualaza.lamborghini.features.profile.generic_item_selection.edit_profile;

public interface GenericItemSelectionActivity_GeneratedInjector {
  void injectGenericItemSelectionActivity(
      GenericItemSelectionActivity genericItemSelectionActivity);
}
