/*
 * Builds MediaGalleryViewModel instances for Dagger from five providers: current ownership, past
 * ownership, media gallery, download data and an Android Context. The constructor only stores the
 * providers. Each get() call asks all five providers for a value, in that order, and passes the
 * values to newInstance, so every call returns a new view model. create() wraps the given
 * providers in a new factory. newInstance lets a caller that already holds the five dependencies
 * build the view model without providers.
 */
package qualaza.lamborghini.features.media_gallery.view_model;

import android.content.Context;

import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository;
import qualaza.lamborghini.features.media_gallery.repository.MediaGalleryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaGalleryViewModel_Factory implements Factory<MediaGalleryViewModel> {
  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider;

  private final Provider<MediaGalleryRepository> mediaGalleryRepositoryProvider;

  private final Provider<DownloadDataRepository> downloadDataRepositoryProvider;

  /**
   * Which Context this supplies is decided by the binding that feeds the provider, not by this
   * factory.
   */
  private final Provider<Context> contextProvider;

  public MediaGalleryViewModel_Factory(Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<MediaGalleryRepository> mediaGalleryRepositoryProvider,
      Provider<DownloadDataRepository> downloadDataRepositoryProvider,
      Provider<Context> contextProvider) {
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.pastOwnershipRepositoryProvider = pastOwnershipRepositoryProvider;
    this.mediaGalleryRepositoryProvider = mediaGalleryRepositoryProvider;
    this.downloadDataRepositoryProvider = downloadDataRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaGalleryViewModel get() {
    // All five providers are read on every call, so whether dependencies are shared between view
    // models depends on each provider.
    return newInstance(ownershipRepositoryProvider.get(), pastOwnershipRepositoryProvider.get(), mediaGalleryRepositoryProvider.get(), downloadDataRepositoryProvider.get(), contextProvider.get());
  }

  public static MediaGalleryViewModel_Factory create(
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<MediaGalleryRepository> mediaGalleryRepositoryProvider,
      Provider<DownloadDataRepository> downloadDataRepositoryProvider,
      Provider<Context> contextProvider) {
    return new MediaGalleryViewModel_Factory(ownershipRepositoryProvider, pastOwnershipRepositoryProvider, mediaGalleryRepositoryProvider, downloadDataRepositoryProvider, contextProvider);
  }

  public static MediaGalleryViewModel newInstance(OwnershipRepository ownershipRepository,
      PastOwnershipRepository pastOwnershipRepository,
      MediaGalleryRepository mediaGalleryRepository,
      DownloadDataRepository downloadDataRepository, Context context) {
    // Arguments go in the constructor's order: ownership, past ownership, media gallery, download
    // data, then context. Swapping two of the repository parameters here would not compile,
    // because their types differ.
    return new MediaGalleryViewModel(ownershipRepository, pastOwnershipRepository, mediaGalleryRepository, downloadDataRepository, context);
  }
}
