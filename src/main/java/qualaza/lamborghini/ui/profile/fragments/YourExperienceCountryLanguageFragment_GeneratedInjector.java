/*
 * Declares one method that takes a YourExperienceCountryLanguageFragment instance, so an
 * implementing component can inject into it.
 */
package qualaza.lamborghini.ui.profile.fragments;

public interface YourExperienceCountryLanguageFragment_GeneratedInjector {
  void injectYourExperienceCountryLanguageFragment(YourExperienceCountryLanguageFragment yourExperienceCountryLanguageFragment);
}
