/*
 * Supplies the view-model key string from KeyModule through one shared factory instance. create
 * returns the holder singleton, and both get and the static provide call KeyModule.provide,
 * rejecting a null result through Preconditions.
 */
package qualaza.lamborghini.features.driving_experience;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DrivingExperienceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DrivingExperienceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DrivingExperienceViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class defers creating INSTANCE until create first touches it.
  private static final class InstanceHolder {
    private static final DrivingExperienceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DrivingExperienceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
