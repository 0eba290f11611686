/*
 * Declares one method that receives an SDPFavouriteFragment to fill in its dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite;

public interface SDPFavouriteFragment_GeneratedInjector {
  void injectSDPFavouriteFragment(SDPFavouriteFragment sdpFavouriteFragment);
}
