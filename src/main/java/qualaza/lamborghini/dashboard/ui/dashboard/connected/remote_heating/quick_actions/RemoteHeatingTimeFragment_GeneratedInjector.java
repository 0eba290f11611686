/*
 * Declares the method Hilt calls to inject dependencies into RemoteHeatingTimeFragment.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.quick_actions;

public interface RemoteHeatingTimeFragment_GeneratedInjector {
  void injectRemoteHeatingTimeFragment(RemoteHeatingTimeFragment remoteHeatingTimeFragment);
}
