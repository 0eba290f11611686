package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to NetworkModule.provideMediaGalleryServices: throws if the module hands back null.
 */
public final class NetworkModule_ProvideMediaGalleryServicesFactory {
  private NetworkModule_ProvideMediaGalleryServicesFactory() {
  }

  public static qualaza.lamborghini.features.media_gallery.service.MediaGalleryServices provideMediaGalleryServices(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMediaGalleryServices(retrofit));
  }
}
