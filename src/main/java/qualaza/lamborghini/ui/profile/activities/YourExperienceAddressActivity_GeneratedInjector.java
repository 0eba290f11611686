/*
 * Declares the single method through which a YourExperienceAddressActivity receives its injected
 * fields.
 */
package qualaza.lamborghini.ui.profile.activities;

public interface YourExperienceAddressActivity_GeneratedInjector {
  void injectYourExperienceAddressActivity(
      YourExperienceAddressActivity yourExperienceAddressActivity);
}
