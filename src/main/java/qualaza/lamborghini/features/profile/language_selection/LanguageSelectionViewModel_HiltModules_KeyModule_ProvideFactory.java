/*
 * Supplies KeyModule's class-name string to Dagger as a Factory; get() and the static provide()
 * both return the same value.
 */
package qualaza.lamborghini.features.profile.language_selection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LanguageSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // Returns one shared instance, created lazily by the holder class on first use.
  public static LanguageSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Dagger's provides check throws a NullPointerException if KeyModule.provide() returns null.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LanguageSelectionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LanguageSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LanguageSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
