/*
 * Lets a component that implements it fill a PanoramaFragment's injected members.
 */
package qualaza.lamborghini.features.virtual_manual.panorama;

/** Injects dependencies into PanoramaFragment */
public interface PanoramaFragment_GeneratedInjector {
  void injectPanoramaFragment(PanoramaFragment panoramaFragment);
}
