/*
 * Declares one method that an implementing component uses to inject a MediaGalleryFragment.
 */
package qualaza.lamborghini.features.media_gallery;

public interface MediaGalleryFragment_GeneratedInjector {
  void injectMediaGalleryFragment(MediaGalleryFragment mediaGalleryFragment);
}
