package qualaza.lamborghini.ui.virtualcar.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NextViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Stateless, so this always returns the one shared instance.
   */
  public static NextViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the key provider returns null, so a bad key fails at once.
    return Preconditions.checkNotNullFromProvides(NextViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Created lazily, the first time the holder class is loaded.
     */
    private static final NextViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NextViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
