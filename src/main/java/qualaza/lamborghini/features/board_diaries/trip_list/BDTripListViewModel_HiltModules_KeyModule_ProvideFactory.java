/*
 * Exposes the trip-list view-model key string as a Dagger Factory by delegating to
 * KeyModule.provide.
 */
package qualaza.lamborghini.features.board_diaries.trip_list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BDTripListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BDTripListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // A single stateless instance is shared, and the nested holder class creates it on first use.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The null check throws if the module method returns null, which its fixed literal never does.
    return Preconditions.checkNotNullFromProvides(BDTripListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BDTripListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BDTripListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
