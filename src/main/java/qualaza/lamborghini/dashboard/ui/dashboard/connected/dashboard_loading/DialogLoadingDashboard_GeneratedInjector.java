/*
 * A component implementing this interface injects dependencies into the DialogLoadingDashboard it
 * is given.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.dashboard_loading;

public interface DialogLoadingDashboard_GeneratedInjector {
  void injectDialogLoadingDashboard(DialogLoadingDashboard dialogLoadingDashboard);
}
