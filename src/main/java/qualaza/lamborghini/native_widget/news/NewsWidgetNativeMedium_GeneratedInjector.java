/*
 * Component entry point that Hilt_NewsWidgetNativeMedium casts to in order to inject itself.
 */
package qualaza.lamborghini.native_widget.news;

public interface NewsWidgetNativeMedium_GeneratedInjector {
    void injectNewsWidgetNativeMedium(NewsWidgetNativeMedium newsWidgetNativeMedium);
}
