/*
 * A component implementing this interface injects dependencies into the SDPE2EFragment it is
 * given.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation;

public interface SDPE2EFragment_GeneratedInjector {
  void injectSDPE2EFragment(SDPE2EFragment sDPE2EFragment);
}
