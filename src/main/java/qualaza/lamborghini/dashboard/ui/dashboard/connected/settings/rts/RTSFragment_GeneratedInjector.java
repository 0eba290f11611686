/*
 * Declares the one entry point that takes an RTSFragment for member injection.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts;

public interface RTSFragment_GeneratedInjector {
  void injectRTSFragment(RTSFragment rTSFragment);
}
