/*
 * Declares one method that receives a FavouriteFragment to fill in its dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite;

public interface FavouriteFragment_GeneratedInjector {
  void injectFavouriteFragment(FavouriteFragment favouriteFragment);
}
