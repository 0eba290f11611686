/*
 * Lets the Hilt component inject dependencies into a DynamicContentDetailActivity instance.
 */
package qualaza.lamborghini.features.news.detail;

public interface DynamicContentDetailActivity_GeneratedInjector {
  void injectDynamicContentDetailActivity(DynamicContentDetailActivity dynamicContentDetailActivity);
}
