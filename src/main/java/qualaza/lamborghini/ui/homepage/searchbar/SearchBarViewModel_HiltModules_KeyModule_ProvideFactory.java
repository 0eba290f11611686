/*
 * Supplies SearchBarViewModel's key string to Dagger. Both get and provide return
 * KeyModule.provide after Dagger's Preconditions checks it is non-null, and create always hands
 * out one shared instance.
 */
package qualaza.lamborghini.ui.homepage.searchbar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchBarViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SearchBarViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SearchBarViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers building the shared instance until create is first called.
   */
  private static final class InstanceHolder {
    private static final SearchBarViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchBarViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
