/*
 * Declares the one entry point that takes an EditDashboardFragment for member injection.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.edit_dashboard;

public interface EditDashboardFragment_GeneratedInjector {
  void injectEditDashboardFragment(EditDashboardFragment editDashboardFragment);
}
