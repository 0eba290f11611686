/*
 * Entry point that Hilt_VSRWidget casts the component to in order to inject a VSRWidget.
 */
package qualaza.lamborghini.native_widget.vsr;

public interface VSRWidget_GeneratedInjector {
    void injectVSRWidget(VSRWidget vSRWidget);
}
