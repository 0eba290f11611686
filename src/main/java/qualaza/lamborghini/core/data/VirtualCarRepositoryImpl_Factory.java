/*
 * Creates VirtualCarRepositoryImpl objects that combine an Android Context, a VirtualCarDao from
 * the db package and VirtualCarServices from the networking services package. The three providers
 * are kept from construction and resolved only when get runs. newInstance performs the actual
 * construction.
 */
package qualaza.lamborghini.core.data;

import android.content.Context;

import qualaza.lamborghini.core.db.VirtualCarDao;
import qualaza.lamborghini.core.networking.services.VirtualCarServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualCarRepositoryImpl_Factory implements Factory<VirtualCarRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<VirtualCarDao> virtualCarDaoProvider;

  private final Provider<VirtualCarServices> virtualCarServicesProvider;

  public VirtualCarRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<VirtualCarDao> virtualCarDaoProvider,
      Provider<VirtualCarServices> virtualCarServicesProvider) {
    this.contextProvider = contextProvider;
    this.virtualCarDaoProvider = virtualCarDaoProvider;
    this.virtualCarServicesProvider = virtualCarServicesProvider;
  }

  /**
   * Resolves the context, the DAO and the services in that order and builds a fresh repository
   * each time, so two calls yield two distinct objects unless the caller caches one.
   */
  @Override
  public VirtualCarRepositoryImpl get() {
    return newInstance(contextProvider.get(), virtualCarDaoProvider.get(), virtualCarServicesProvider.get());
  }

  public static VirtualCarRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<VirtualCarDao> virtualCarDaoProvider,
      Provider<VirtualCarServices> virtualCarServicesProvider) {
    return new VirtualCarRepositoryImpl_Factory(contextProvider, virtualCarDaoProvider, virtualCarServicesProvider);
  }

  /**
   * Static entry that bypasses the providers; the caller supplies all three values directly.
   */
  public static VirtualCarRepositoryImpl newInstance(Context context,
      VirtualCarDao virtualCarDao, VirtualCarServices virtualCarServices) {
    return new VirtualCarRepositoryImpl(context, virtualCarDao, virtualCarServices);
  }
}
