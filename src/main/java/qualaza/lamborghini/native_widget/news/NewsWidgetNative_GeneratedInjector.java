/*
 * Declares the method through which the component injects a NewsWidgetNative.
 */
package qualaza.lamborghini.native_widget.news;

public interface NewsWidgetNative_GeneratedInjector {
    void injectNewsWidgetNative(NewsWidgetNative newsWidgetNative);
}
