/*
 * Single-method contract through which the dependency graph injects a GalleryActivity.
 */
package qualaza.lamborghini.features.memories.gallery;

public interface GalleryActivity_GeneratedInjector {
  void injectGalleryActivity(GalleryActivity galleryActivity);
}
