/*
 * Declares one method that takes a YourExperiencePrivacyFragment for an implementing component to
 * inject.
 */
package qualaza.lamborghini.ui.profile.fragments;

public interface YourExperiencePrivacyFragment_GeneratedInjector {
  void injectYourExperiencePrivacyFragment(
      YourExperiencePrivacyFragment yourExperiencePrivacyFragment);
}
