/*
 * Declares the one method through which a SearchBarItemsFragment receives its injected
 * dependencies.
 */
package qualaza.lamborghini.ui.homepage.searchbar;

public interface SearchBarItemsFragment_GeneratedInjector {
  void injectSearchBarItemsFragment(SearchBarItemsFragment searchBarItemsFragment);
}
