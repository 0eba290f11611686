/*
 * Builds MediaGalleryRepositoryImpl instances for Dagger from a provider of MediaGalleryServices.
 * The constructor only stores the provider. Each get() call reads the provider and passes the
 * result to newInstance, which returns a new repository. create() wraps a provider in a new
 * factory.
 */
package qualaza.lamborghini.features.media_gallery.repository;

import qualaza.lamborghini.features.media_gallery.service.MediaGalleryServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaGalleryRepositoryImpl_Factory implements Factory<MediaGalleryRepositoryImpl> {
  private final Provider<MediaGalleryServices> mediaGalleryServicesProvider;

  public MediaGalleryRepositoryImpl_Factory(
      Provider<MediaGalleryServices> mediaGalleryServicesProvider) {
    this.mediaGalleryServicesProvider = mediaGalleryServicesProvider;
  }

  @Override
  public MediaGalleryRepositoryImpl get() {
    // The provider is read on each call, so whether the services object is shared between
    // repositories depends on the provider.
    return newInstance(mediaGalleryServicesProvider.get());
  }

  public static MediaGalleryRepositoryImpl_Factory create(
      Provider<MediaGalleryServices> mediaGalleryServicesProvider) {
    return new MediaGalleryRepositoryImpl_Factory(mediaGalleryServicesProvider);
  }

  public static MediaGalleryRepositoryImpl newInstance(
      MediaGalleryServices mediaGalleryServices) {
    return new MediaGalleryRepositoryImpl(mediaGalleryServices);
  }
}
