/*
 * Registers BDTripListViewModel with Hilt through two Dagger modules keyed by its fully qualified
 * class name. BindsModule puts the instance into a ViewModel map, and KeyModule adds the same
 * string to a set.
 */
package qualaza.lamborghini.features.board_diaries.trip_list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BDTripListViewModel_HiltModules {
  private BDTripListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must equal the string KeyModule returns, so both change together.
     */
    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.features.board_diaries.trip_list.BDTripListViewModel")
    public abstract ViewModel binds(BDTripListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.features.board_diaries.trip_list.BDTripListViewModel";
    }
  }
}
