/*
 * Lets the Hilt component inject dependencies into an EventPassActivity instance.
 */
package qualaza.lamborghini.features.news.pass;

public interface EventPassActivity_GeneratedInjector {
  void injectEventPassActivity(EventPassActivity eventPassActivity);
}
