/*
 * Declares the single method through which GenericMultiSelectionEditProfileActivity receives all
 * of its injected dependencies from Hilt.
 */
package qualaza.lamborghini.features.profile.generic_item_selection.edit_profile;

public interface GenericMultiSelectionEditProfileActivity_GeneratedInjector {
  void injectGenericMultiSelectionEditProfileActivity(
      GenericMultiSelectionEditProfileActivity genericMultiSelectionEditProfileActivity);
}
