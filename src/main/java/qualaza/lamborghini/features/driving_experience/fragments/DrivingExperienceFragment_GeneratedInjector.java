/*
 * Declares one method that injects dependencies into a DrivingExperienceFragment instance.
 */
package qualaza.lamborghini.features.driving_experience.fragments;

public interface DrivingExperienceFragment_GeneratedInjector {
  void injectDrivingExperienceFragment(DrivingExperienceFragment DrivingExperienceFragment);
}
