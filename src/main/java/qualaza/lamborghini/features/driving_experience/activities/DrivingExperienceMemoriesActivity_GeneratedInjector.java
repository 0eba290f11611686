/*
 * Declares one method that injects dependencies into a DrivingExperienceMemoriesActivity instance.
 */
package qualaza.lamborghini.features.driving_experience.activities;

public interface DrivingExperienceMemoriesActivity_GeneratedInjector {
  void injectDrivingExperienceMemoriesActivity(
      DrivingExperienceMemoriesActivity DrivingExperienceMemoriesActivity);
}
