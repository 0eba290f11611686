/*
 * Entry point that Hilt_VSRWidgetMedium casts the component to in order to inject a
 * VSRWidgetMedium.
 */
package qualaza.lamborghini.native_widget.vsr;

public interface VSRWidgetMedium_GeneratedInjector {
    void injectVSRWidgetMedium(VSRWidgetMedium vSRWidgetMedium);
}
