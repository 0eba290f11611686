/*
 * Creates GalleryViewModel objects from one DownloadDataRepository provider. get draws the
 * repository from the stored provider and passes it to newInstance, which calls the view model
 * constructor. create wraps a provider in a new factory.
 */
package qualaza.lamborghini.features.memories.gallery;

import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GalleryViewModel_Factory implements Factory<GalleryViewModel> {
  private final Provider<DownloadDataRepository> downloadDataRepositoryProvider;

  public GalleryViewModel_Factory(
      Provider<DownloadDataRepository> downloadDataRepositoryProvider) {
    this.downloadDataRepositoryProvider = downloadDataRepositoryProvider;
  }

  @Override
  public GalleryViewModel get() {
    // A new view model is built on every call, and the provider's scoping decides whether the
    // repository is shared.
    return newInstance(downloadDataRepositoryProvider.get());
  }

  public static GalleryViewModel_Factory create(
      Provider<DownloadDataRepository> downloadDataRepositoryProvider) {
    return new GalleryViewModel_Factory(downloadDataRepositoryProvider);
  }

  public static GalleryViewModel newInstance(DownloadDataRepository downloadDataRepository) {
    return new GalleryViewModel(downloadDataRepository);
  }
}
