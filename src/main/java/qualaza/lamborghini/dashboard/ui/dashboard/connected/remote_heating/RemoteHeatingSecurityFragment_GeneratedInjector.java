/*
 * Declares the hook Hilt uses to inject dependencies into RemoteHeatingSecurityFragment.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating;

public interface RemoteHeatingSecurityFragment_GeneratedInjector {
  void injectRemoteHeatingSecurityFragment(RemoteHeatingSecurityFragment remoteHeatingSecurityFragment);
}
