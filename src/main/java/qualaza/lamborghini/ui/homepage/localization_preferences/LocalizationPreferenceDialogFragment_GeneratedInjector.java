/*
 * Declares the one method through which a LocalizationPreferenceDialogFragment receives its
 * injected dependencies.
 */
package qualaza.lamborghini.ui.homepage.localization_preferences;

public interface LocalizationPreferenceDialogFragment_GeneratedInjector {
  void injectLocalizationPreferenceDialogFragment(
      LocalizationPreferenceDialogFragment localizationPreferenceDialogFragment);
}
