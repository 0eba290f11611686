/*
 * Exposes KeyModule.provide() as a Dagger Factory<String> that yields the view model's key string.
 * create() returns one shared instance, built lazily in a nested holder class. provide() passes
 * the result through checkNotNullFromProvides, which rejects a null.
 */
package qualaza.lamborghini.features.media_gallery.view_model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaGalleryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MediaGalleryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MediaGalleryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MediaGalleryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MediaGalleryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
