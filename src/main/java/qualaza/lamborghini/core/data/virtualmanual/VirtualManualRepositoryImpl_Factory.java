/*
 * Creates VirtualManualRepositoryImpl for Dagger from providers of the manual DAO, the
 * virtual-manual services, the download services and an Android Context. get() reads each provider
 * once per call and passes the four values to newInstance, which forwards them unchanged to the
 * repository constructor, so each call builds a new repository. create() and the public
 * constructor only store the providers.
 */
package qualaza.lamborghini.core.data.virtualmanual;

import android.content.Context;

import qualaza.lamborghini.core.db.VirtualManualDao;
import qualaza.lamborghini.core.networking.services.DownloadServices;
import qualaza.lamborghini.core.networking.services.VirtualManualServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualManualRepositoryImpl_Factory implements Factory<VirtualManualRepositoryImpl> {
  private final Provider<VirtualManualDao> virtualManualDaoProvider;

  private final Provider<VirtualManualServices> virtualManualServicesProvider;

  private final Provider<DownloadServices> downloadServicesProvider;

  /**
   * Typed as a plain Context; nothing here checks which kind of Context the binding supplies.
   */
  private final Provider<Context> applicationContextProvider;

  public VirtualManualRepositoryImpl_Factory(Provider<VirtualManualDao> virtualManualDaoProvider,
      Provider<VirtualManualServices> virtualManualServicesProvider,
      Provider<DownloadServices> downloadServicesProvider,
      Provider<Context> applicationContextProvider) {
    this.virtualManualDaoProvider = virtualManualDaoProvider;
    this.virtualManualServicesProvider = virtualManualServicesProvider;
    this.downloadServicesProvider = downloadServicesProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public VirtualManualRepositoryImpl get() {
    // The order of resolution matches the constructor parameters: DAO, manual services, download
    // services, then context.
    return newInstance(virtualManualDaoProvider.get(), virtualManualServicesProvider.get(), downloadServicesProvider.get(), applicationContextProvider.get());
  }

  public static VirtualManualRepositoryImpl_Factory create(
      Provider<VirtualManualDao> virtualManualDaoProvider,
      Provider<VirtualManualServices> virtualManualServicesProvider,
      Provider<DownloadServices> downloadServicesProvider,
      Provider<Context> applicationContextProvider) {
    return new VirtualManualRepositoryImpl_Factory(virtualManualDaoProvider, virtualManualServicesProvider, downloadServicesProvider, applicationContextProvider);
  }

  public static VirtualManualRepositoryImpl newInstance(VirtualManualDao virtualManualDao,
      VirtualManualServices virtualManualServices, DownloadServices downloadServices,
      Context applicationContext) {
    return new VirtualManualRepositoryImpl(virtualManualDao, virtualManualServices, downloadServices, applicationContext);
  }
}
