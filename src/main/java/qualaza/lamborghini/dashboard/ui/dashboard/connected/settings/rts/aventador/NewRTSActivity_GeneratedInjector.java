/*
 * Declares the one entry point that takes a NewRTSActivity for member injection.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador;

public interface NewRTSActivity_GeneratedInjector {
  void injectNewRTSActivity(NewRTSActivity newRTSActivity);
}
