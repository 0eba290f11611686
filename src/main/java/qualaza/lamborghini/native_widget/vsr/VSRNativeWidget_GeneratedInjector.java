/*
 * Declares the method through which the component injects a VSRNativeWidget.
 */
package qualaza.lamborghini.native_widget.vsr;

public interface VSRNativeWidget_GeneratedInjector {
    void injectVSRNativeWidget(VSRNativeWidget vSRNativeWidget);
}
