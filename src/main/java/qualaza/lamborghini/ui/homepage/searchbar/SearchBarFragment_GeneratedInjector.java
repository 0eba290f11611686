/*
 * Declares the one method through which a SearchBarFragment receives its injected dependencies.
 */
package qualaza.lamborghini.ui.homepage.searchbar;

public interface SearchBarFragment_GeneratedInjector {
  void injectSearchBarFragment(SearchBarFragment searchBarFragment);
}
