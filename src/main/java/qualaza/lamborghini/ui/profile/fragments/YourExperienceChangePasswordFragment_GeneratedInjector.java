/*
 * Declares one method that takes a YourExperienceChangePasswordFragment instance, letting an
 * implementing component inject into it.
 */
package qualaza.lamborghini.ui.profile.fragments;

public interface YourExperienceChangePasswordFragment_GeneratedInjector {
  void injectYourExperienceChangePasswordFragment(YourExperienceChangePasswordFragment yourExperienceChangePasswordFragment);
}
