/*
 * Builds EmissionRepositoryImpl instances for Dagger from two stored providers, one for an
 * EmissionDao and one for ContentManagementServices. The static create method wraps a pair of
 * providers in a new factory. The get method resolves both providers and passes the values to
 * newInstance, which calls the repository constructor directly.
 */
package qualaza.lamborghini.core.data.carcatalogue;

import qualaza.lamborghini.core.db.EmissionDao;
import qualaza.lamborghini.core.networking.services.ContentManagementServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmissionRepositotyImpl_Factory implements Factory<EmissionRepositoryImpl> {
  private final Provider<EmissionDao> emissionDaoProvider;

  private final Provider<ContentManagementServices> contentManagementServicesProvider;

  public EmissionRepositotyImpl_Factory(Provider<EmissionDao> emissionDaoProvider,
      Provider<ContentManagementServices> contentManagementServicesProvider) {
    this.emissionDaoProvider = emissionDaoProvider;
    this.contentManagementServicesProvider = contentManagementServicesProvider;
  }

  @Override
  public EmissionRepositoryImpl get() {
    // Both providers are resolved afresh on each call, so whether repositories share a DAO or
    // service instance depends on how those providers are scoped.
    return newInstance(emissionDaoProvider.get(), contentManagementServicesProvider.get());
  }

  public static EmissionRepositotyImpl_Factory create(
      Provider<EmissionDao> emissionDaoProvider,
      Provider<ContentManagementServices> contentManagementServicesProvider) {
    return new EmissionRepositotyImpl_Factory(emissionDaoProvider, contentManagementServicesProvider);
  }

  public static EmissionRepositoryImpl newInstance(EmissionDao emissionDao,
      ContentManagementServices contentManagementServices) {
    return new EmissionRepositoryImpl(emissionDao, contentManagementServices);
  }
}
