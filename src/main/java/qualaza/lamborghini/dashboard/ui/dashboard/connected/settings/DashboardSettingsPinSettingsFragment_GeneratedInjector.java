/*
 * Declares the one entry point that takes a DashboardSettingsPinSettingsFragment for member
 * injection.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings;

public interface DashboardSettingsPinSettingsFragment_GeneratedInjector {
  void injectDashboardSettingsPinSettingsFragment(
      DashboardSettingsPinSettingsFragment dashboardSettingsPinSettingsFragment);
}
