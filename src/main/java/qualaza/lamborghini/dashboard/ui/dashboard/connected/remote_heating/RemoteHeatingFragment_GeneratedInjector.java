/*
 * Declares the hook Hilt uses to inject dependencies into RemoteHeatingFragment.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating;

public interface RemoteHeatingFragment_GeneratedInjector {
  void injectRemoteHeatingFragment(RemoteHeatingFragment remoteHeatingFragment);
}
