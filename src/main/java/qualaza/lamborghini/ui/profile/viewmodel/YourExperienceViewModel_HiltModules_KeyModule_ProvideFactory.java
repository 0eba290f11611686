/*
 * Supplies the view model's class-name key from KeyModule through Dagger's Factory interface,
 * using one shared factory instance. get and the static provide both end in KeyModule.provide.
 */
package qualaza.lamborghini.ui.profile.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class YourExperienceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static YourExperienceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide returns null, so the set never receives
    // a null key.
    return Preconditions.checkNotNullFromProvides(YourExperienceViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM loads this holder class the first time create reads INSTANCE, so that first read
   * builds the one instance and later calls reuse it.
   */
  private static final class InstanceHolder {
    private static final YourExperienceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new YourExperienceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
