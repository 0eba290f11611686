/*
 * Produces AppDynamicImagesRepositoryImpl objects from four dependencies: content management
 * services, an Android Context, an AppDynamicImageDao and download services. create or the
 * constructor stores one provider for each dependency. get resolves all four and delegates to
 * newInstance, which calls the repository constructor.
 */
package qualaza.lamborghini.core.data.appimages;

import android.content.Context;

import qualaza.lamborghini.core.db.AppDynamicImageDao;
import qualaza.lamborghini.core.networking.services.ContentManagementServices;
import qualaza.lamborghini.core.networking.services.DownloadServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppDynamicImagesRepositoryImpl_Factory implements Factory<AppDynamicImagesRepositoryImpl> {
  private final Provider<ContentManagementServices> contentManagementServicesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AppDynamicImageDao> appDynamicImageDaoProvider;

  private final Provider<DownloadServices> downloadServicesProvider;

  /**
   * The constructor, create and newInstance all take services, context, DAO and downloads in the
   * same order. Every provider has a distinct type argument, so passing them in the wrong order
   * fails to compile instead of silently swapping values.
   */
  public AppDynamicImagesRepositoryImpl_Factory(
      Provider<ContentManagementServices> contentManagementServicesProvider,
      Provider<Context> contextProvider, Provider<AppDynamicImageDao> appDynamicImageDaoProvider,
      Provider<DownloadServices> downloadServicesProvider) {
    this.contentManagementServicesProvider = contentManagementServicesProvider;
    this.contextProvider = contextProvider;
    this.appDynamicImageDaoProvider = appDynamicImageDaoProvider;
    this.downloadServicesProvider = downloadServicesProvider;
  }

  /**
   * No caching happens here: each call fetches all four values anew and constructs a new
   * repository, so any sharing of instances depends on the providers.
   */
  @Override
  public AppDynamicImagesRepositoryImpl get() {
    return newInstance(contentManagementServicesProvider.get(), contextProvider.get(), appDynamicImageDaoProvider.get(), downloadServicesProvider.get());
  }

  public static AppDynamicImagesRepositoryImpl_Factory create(
      Provider<ContentManagementServices> contentManagementServicesProvider,
      Provider<Context> contextProvider, Provider<AppDynamicImageDao> appDynamicImageDaoProvider,
      Provider<DownloadServices> downloadServicesProvider) {
    return new AppDynamicImagesRepositoryImpl_Factory(contentManagementServicesProvider, contextProvider, appDynamicImageDaoProvider, downloadServicesProvider);
  }

  /**
   * Builds the repository from ready values without touching any provider, keeping the same
   * parameter order as the repository constructor.
   */
  public static AppDynamicImagesRepositoryImpl newInstance(
      ContentManagementServices contentManagementServices, Context context,
      AppDynamicImageDao appDynamicImageDao, DownloadServices downloadServices) {
    return new AppDynamicImagesRepositoryImpl(contentManagementServices, context, appDynamicImageDao, downloadServices);
  }
}
