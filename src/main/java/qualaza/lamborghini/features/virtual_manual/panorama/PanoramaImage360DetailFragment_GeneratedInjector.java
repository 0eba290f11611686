/*
 * Lets an implementing component fill the injected members of a PanoramaImage360DetailFragment in
 * one call.
 */
package qualaza.lamborghini.features.virtual_manual.panorama;

/** Injects dependencies into PanoramaImage360DetailFragment */
public interface PanoramaImage360DetailFragment_GeneratedInjector {
  void injectPanoramaImage360DetailFragment(PanoramaImage360DetailFragment panoramaImage360DetailFragment);
}
