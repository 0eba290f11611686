/*
 * Declares one method that injects dependencies into a HomeActivity.
 */
package qualaza.lamborghini.ui.homepage;

public interface HomeActivity_GeneratedInjector {
  void injectHomeActivity(HomeActivity homeActivity);
}
