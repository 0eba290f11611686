/*
 * Declares one method that receives a PairingFragment to fill in its dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment;

public interface PairingFragment_GeneratedInjector {
  void injectPairingFragment(PairingFragment pairingFragment);
}
