/*
 * Lets the Hilt component inject dependencies into an EventFilterFragment instance.
 */
package qualaza.lamborghini.features.news.filter;

public interface EventFilterFragment_GeneratedInjector {
  void injectEventFilterFragment(EventFilterFragment eventFilterFragment);
}
