/*
 * Declares one method that injects dependencies into a DrivingExperienceMemoriesFragment instance.
 */
package qualaza.lamborghini.features.driving_experience.fragments;

public interface DrivingExperienceMemoriesFragment_GeneratedInjector {
  void injectDrivingExperienceMemoriesFragment(
      DrivingExperienceMemoriesFragment DrivingExperienceMemoriesFragment);
}
