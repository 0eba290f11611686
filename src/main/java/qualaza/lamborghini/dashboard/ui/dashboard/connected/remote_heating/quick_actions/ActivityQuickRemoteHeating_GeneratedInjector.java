/*
 * Declares the hook Hilt uses to inject dependencies into ActivityQuickRemoteHeating.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.quick_actions;

public interface ActivityQuickRemoteHeating_GeneratedInjector {
  void injectActivityQuickRemoteHeating(ActivityQuickRemoteHeating activityQuickRemoteHeating);
}
