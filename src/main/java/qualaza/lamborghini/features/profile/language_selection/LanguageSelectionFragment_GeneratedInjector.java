/*
 * Declares the one method through which LanguageSelectionFragment receives its injected
 * dependencies.
 */
package qualaza.lamborghini.features.profile.language_selection;

public interface LanguageSelectionFragment_GeneratedInjector {
  void injectLanguageSelectionFragment(LanguageSelectionFragment languageSelectionFragment);
}
