/*
 * Declares the method through which Dagger fills the dependencies of a DynamicContentListFragment.
 */
package qualaza.lamborghini.features.news;

public interface DynamicContentListFragment_GeneratedInjector {
  void injectDynamicContentListFragment(DynamicContentListFragment dynamicContentListFragment);
}
