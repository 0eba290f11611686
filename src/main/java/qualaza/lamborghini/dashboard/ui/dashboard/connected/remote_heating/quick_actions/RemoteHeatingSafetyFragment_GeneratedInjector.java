/*
 * Declares the method Hilt calls to inject dependencies into a RemoteHeatingSafetyFragment.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.quick_actions;

public interface RemoteHeatingSafetyFragment_GeneratedInjector {
  void injectRemoteHeatingSafetyFragment(RemoteHeatingSafetyFragment remoteHeatingSafetyFragment);
}
