/*
 * Declares the method through which Dagger fills the dependencies of a BrochureActivity.
 */
package qualaza.lamborghini.features.news.brochure;

public interface BrochureActivity_GeneratedInjector {
  void injectBrochureActivity(BrochureActivity brochureActivity);
}
