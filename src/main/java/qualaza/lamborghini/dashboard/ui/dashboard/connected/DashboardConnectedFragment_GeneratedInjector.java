/*
 * Declares one method that injects a given DashboardConnectedFragment.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected;

public interface DashboardConnectedFragment_GeneratedInjector {
  void injectDashboardConnectedFragment(DashboardConnectedFragment dashboardConnectedFragment);
}
