/*
 * A component implementing this interface injects dependencies into the CurfewAlertFragment it is
 * given.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.curfew_alert;

public interface CurfewAlertFragment_GeneratedInjector {
  void injectCurfewAlertFragment(CurfewAlertFragment curfewAlertFragment);
}
