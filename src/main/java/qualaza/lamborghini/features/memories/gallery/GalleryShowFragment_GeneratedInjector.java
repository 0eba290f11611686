/*
 * Single-method contract through which the dependency graph injects a GalleryShowFragment.
 */
package qualaza.lamborghini.features.memories.gallery;

public interface GalleryShowFragment_GeneratedInjector {
  void injectGalleryShowFragment(GalleryShowFragment galleryShowFragment);
}
