/*
 * Declares one method that takes a YourExperiencePersonalInfoFragment instance, letting an
 * implementing component inject into it.
 */
package qualaza.lamborghini.ui.profile.fragments;

public interface YourExperiencePersonalInfoFragment_GeneratedInjector {
  void injectYourExperiencePersonalInfoFragment(
      YourExperiencePersonalInfoFragment yourExperiencePersonalInfoFragment);
}
