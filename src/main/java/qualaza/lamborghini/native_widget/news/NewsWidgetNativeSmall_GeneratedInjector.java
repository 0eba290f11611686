/*
 * Entry point through which Hilt_NewsWidgetNativeSmall injects a NewsWidgetNativeSmall.
 */
package qualaza.lamborghini.native_widget.news;

public interface NewsWidgetNativeSmall_GeneratedInjector {
    void injectNewsWidgetNativeSmall(NewsWidgetNativeSmall newsWidgetNativeSmall);
}
