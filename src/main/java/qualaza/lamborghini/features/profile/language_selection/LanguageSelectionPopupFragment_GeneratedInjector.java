/*
 * Declares the single method through which LanguageSelectionPopupFragment receives its injected
 * dependencies.
 */
package qualaza.lamborghini.features.profile.language_selection;

public interface LanguageSelectionPopupFragment_GeneratedInjector {
  void injectLanguageSelectionPopupFragment(
      LanguageSelectionPopupFragment languageSelectionPopupFragment);
}
