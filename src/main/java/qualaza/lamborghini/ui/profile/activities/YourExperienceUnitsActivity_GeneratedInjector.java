/*
 * Declares the single method through which a YourExperienceUnitsActivity receives its injected
 * members.
 */
package qualaza.lamborghini.ui.profile.activities;

public interface YourExperienceUnitsActivity_GeneratedInjector {
  void injectYourExperienceUnitsActivity(YourExperienceUnitsActivity yourExperienceUnitsActivity);
}
