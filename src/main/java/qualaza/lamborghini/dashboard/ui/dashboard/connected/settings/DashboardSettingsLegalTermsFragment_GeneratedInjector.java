/*
 * Declares the one entry point that takes a DashboardSettingsLegalTermsFragment for member
 * injection.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings;

public interface DashboardSettingsLegalTermsFragment_GeneratedInjector {
  void injectDashboardSettingsLegalTermsFragment(
      DashboardSettingsLegalTermsFragment dashboardSettingsLegalTermsFragment);
}
