/*
 * Declares the one entry point that takes a DashboardSettingsConnectivityFragment for member
 * injection.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings;

public interface DashboardSettingsConnectivityFragment_GeneratedInjector {
  void injectDashboardSettingsConnectivityFragment(
      DashboardSettingsConnectivityFragment dashboardSettingsConnectivityFragment);
}
