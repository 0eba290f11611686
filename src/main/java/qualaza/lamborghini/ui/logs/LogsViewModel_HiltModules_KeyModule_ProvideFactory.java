/*
 * Supplies LogsViewModel's key string to Dagger. Both get and provide return KeyModule.provide,
 * passed through Dagger's non-null check, and create returns one shared instance.
 */
package qualaza.lamborghini.ui.logs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LogsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LogsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LogsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class creates the shared instance lazily, on the first call to create.
   */
  private static final class InstanceHolder {
    private static final LogsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LogsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
