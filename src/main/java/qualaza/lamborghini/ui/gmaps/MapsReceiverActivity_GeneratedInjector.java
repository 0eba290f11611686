/*
 * Declares one method that injects dependencies into a MapsReceiverActivity.
 */
package qualaza.lamborghini.ui.gmaps;

public interface MapsReceiverActivity_GeneratedInjector {
  void injectMapsReceiverActivity(MapsReceiverActivity mapsReceiverActivity);
}
