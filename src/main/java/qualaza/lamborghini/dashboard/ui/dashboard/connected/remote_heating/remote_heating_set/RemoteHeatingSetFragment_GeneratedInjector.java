/*
 * Declares the one entry point that takes a RemoteHeatingSetFragment for member injection.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.remote_heating_set;

public interface RemoteHeatingSetFragment_GeneratedInjector {
  void injectRemoteHeatingSetFragment(RemoteHeatingSetFragment remoteHeatingSetFragment);
}
