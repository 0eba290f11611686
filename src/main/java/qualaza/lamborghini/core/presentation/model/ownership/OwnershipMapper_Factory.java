/*
 * Supplies OwnershipMapper objects to Dagger with no dependencies; create() returns one shared
 * factory, while get() and newInstance() build a new mapper on every call.
 */
package qualaza.lamborghini.core.presentation.model.ownership;

import dagger.internal.Factory;

public final class OwnershipMapper_Factory implements Factory<OwnershipMapper> {
  @Override
  public OwnershipMapper get() {
    return newInstance();
  }

  public static OwnershipMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OwnershipMapper newInstance() {
    return new OwnershipMapper();
  }

  /**
   * The nested holder class is initialized by the JVM on its first use, so INSTANCE is built once,
   * when create() is first called.
   */
  private static final class InstanceHolder {
    private static final OwnershipMapper_Factory INSTANCE = new OwnershipMapper_Factory();
  }
}
