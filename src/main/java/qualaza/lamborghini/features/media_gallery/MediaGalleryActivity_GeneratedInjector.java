/*
 * Declares one method that an implementing component uses to inject a MediaGalleryActivity.
 */
package qualaza.lamborghini.features.media_gallery;

public interface MediaGalleryActivity_GeneratedInjector {
  void injectMediaGalleryActivity(MediaGalleryActivity mediaGalleryActivity);
}
