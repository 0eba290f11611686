/*
 * Declares the one entry point that takes a ShortTermRTSFragment for member injection.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador;

public interface ShortTermRTSFragment_GeneratedInjector {
  void injectShortTermRTSFragment(ShortTermRTSFragment shortTermRTSFragment);
}
