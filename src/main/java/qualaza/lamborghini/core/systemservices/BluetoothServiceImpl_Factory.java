/*
 * Builds BluetoothServiceImpl objects from an Android Context. The constructor or create() stores
 * the Context provider, and each get() asks that provider for a Context and passes it to
 * newInstance(), which calls the service constructor.
 */
package qualaza.lamborghini.core.systemservices;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothServiceImpl_Factory implements Factory<BluetoothServiceImpl> {
  private final Provider<Context> contextProvider;

  public BluetoothServiceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothServiceImpl get() {
    return newInstance(contextProvider.get());
  }

  public static BluetoothServiceImpl_Factory create(Provider<Context> contextProvider) {
    return new BluetoothServiceImpl_Factory(contextProvider);
  }

  /**
   * Takes an already resolved Context, so a caller can build the service without going through a
   * Provider.
   */
  public static BluetoothServiceImpl newInstance(Context context) {
    return new BluetoothServiceImpl(context);
  }
}
