/*
 * Declares one method that receives an E2ESearchPOIFragment to fill in its dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi;

public interface E2ESearchPOIFragment_GeneratedInjector {
  void injectE2ESearchPOIFragment(E2ESearchPOIFragment e2ESearchPOIFragment);
}
