/*
 * Declares the single method through which a YourExperienceDeleteAccountActivity gets its injected
 * dependencies filled in.
 */
package qualaza.lamborghini.ui.profile.activities;

public interface YourExperienceDeleteAccountActivity_GeneratedInjector {
  void injectYourExperienceDeleteAccountActivity(
      YourExperienceDeleteAccountActivity yourExperienceDeleteAccountActivity);
}
