/*
 * Declares the single method the component uses to inject a NewsListWidgetNative.
 */
package qualaza.lamborghini.native_widget.news;

public interface NewsListWidgetNative_GeneratedInjector {
    void injectNewsListWidgetNative(NewsListWidgetNative newsListWidgetNative);
}
