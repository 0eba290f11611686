/*
 * Declares one method that injects dependencies into a DrivingExperienceActivity instance.
 */
package qualaza.lamborghini.features.driving_experience;

public interface DrivingExperienceActivity_GeneratedInjector {
  void injectDrivingExperienceActivity(DrivingExperienceActivity DrivingExperienceActivity);
}
