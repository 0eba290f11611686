/*
 * Declares the one entry point that takes a LongTermRTSFragment for member injection.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador;

public interface LongTermRTSFragment_GeneratedInjector {
  void injectLongTermRTSFragment(LongTermRTSFragment longTermRTSFragment);
}
