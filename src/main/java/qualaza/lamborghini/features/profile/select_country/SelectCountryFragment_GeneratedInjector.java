/*
 * Declares the call through which the dependency graph injects a SelectCountryFragment's members.
 */
package qualaza.lamborghini.features.profile.select_country;

public interface SelectCountryFragment_GeneratedInjector {
  void injectSelectCountryFragment(SelectCountryFragment selectCountryFragment);
}
