/*
 * Lets a Dagger component inject dependencies into a SettingsGarageFragment.
 */
package qualaza.lamborghini.ui.garage;

public interface SettingsGarageFragment_GeneratedInjector {
  void injectSettingsGarageFragment(SettingsGarageFragment settingsGarageFragment);
}
