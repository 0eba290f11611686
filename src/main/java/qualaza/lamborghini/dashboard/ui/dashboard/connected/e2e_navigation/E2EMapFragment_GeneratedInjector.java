/*
 * A component implementing this interface injects dependencies into the E2EMapFragment it is
 * given.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation;

public interface E2EMapFragment_GeneratedInjector {
  void injectE2EMapFragment(E2EMapFragment e2EMapFragment);
}
