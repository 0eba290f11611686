/*
 * Declares the single method through which a YourExperienceEmissionsActivity receives its injected
 * fields.
 */
package qualaza.lamborghini.ui.profile.activities;

public interface YourExperienceEmissionsActivity_GeneratedInjector {
  void injectYourExperienceEmissionsActivity(
      YourExperienceEmissionsActivity yourExperienceEmissionsActivity);
}
