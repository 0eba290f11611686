/*
 * Delivers the NotificationCenterViewModel key string as a Dagger Factory. create() always returns
 * the one instance kept in InstanceHolder, which is built on first access. provide() returns
 * KeyModule's string after a null check that throws on null.
 */
package qualaza.lamborghini.features.notification;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationCenterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NotificationCenterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NotificationCenterViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NotificationCenterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationCenterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
