/*
 * Declares one method through which a DashboardNotConnectedFragment receives its injected
 * dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.not_connectible;

public interface DashboardNotConnectedFragment_GeneratedInjector {
  void injectDashboardNotConnectedFragment(DashboardNotConnectedFragment dashboardNotConnectedFragment);
}
