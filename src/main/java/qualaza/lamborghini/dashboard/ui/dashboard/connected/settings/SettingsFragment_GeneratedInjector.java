/*
 * Declares the one entry point that takes a SettingsFragment for member injection.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
