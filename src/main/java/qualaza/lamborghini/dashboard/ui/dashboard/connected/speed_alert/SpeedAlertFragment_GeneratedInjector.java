/*
 * Declares the member-injection hook that fills SpeedAlertFragment's injected fields.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert;

public interface SpeedAlertFragment_GeneratedInjector {
  void injectSpeedAlertFragment(SpeedAlertFragment speedAlertFragment);
}
