/*
 * Declares one method that injects dependencies into a HomePageFragment.
 */
package qualaza.lamborghini.ui.homepage;

public interface HomePageFragment_GeneratedInjector {
  void injectHomePageFragment(HomePageFragment homePageFragment);
}
