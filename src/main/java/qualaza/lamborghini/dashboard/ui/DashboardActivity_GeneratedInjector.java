/*
 * Declares one method that injects dependencies into a given DashboardActivity.
 */
package qualaza.lamborghini.dashboard.ui;

public interface DashboardActivity_GeneratedInjector {
  void injectDashboardActivity(DashboardActivity dashboardActivity);
}
