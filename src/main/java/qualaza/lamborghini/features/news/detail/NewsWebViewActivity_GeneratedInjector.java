/*
 * Lets the Hilt component inject dependencies into a NewsWebViewActivity instance.
 */
package qualaza.lamborghini.features.news.detail;

public interface NewsWebViewActivity_GeneratedInjector {
  void injectNewsWebViewActivity(NewsWebViewActivity newsWebViewActivity);
}
