/*
 * Declares the single method through which a YourExperienceClubFragment receives its injected
 * members.
 */
package qualaza.lamborghini.ui.profile.club;

public interface YourExperienceClubFragment_GeneratedInjector {
  void injectYourExperienceClubFragment(YourExperienceClubFragment yourExperienceClubFragment);
}
