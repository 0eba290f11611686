/*
 * Supplies KeyModule's class-name string to Dagger as a Factory; get() and the static provide()
 * both return it, and a null result is rejected by Dagger's provides check.
 */
package qualaza.lamborghini.features.opportunity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class OpportunityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // Returns one shared instance, created lazily by the holder class on first use.
  public static OpportunityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OpportunityViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OpportunityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OpportunityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
