/*
 * Declares the member-injection hook that fills GoogleValetAlertFragment's injected fields.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.valet_alert;

public interface GoogleValetAlertFragment_GeneratedInjector {
  void injectGoogleValetAlertFragment(GoogleValetAlertFragment googleValetAlertFragment);
}
