/*
 * Registers ClubsViewModel through two Dagger multibindings. BindsModule maps the class's fully
 * qualified name to the instance as a ViewModel, and KeyModule adds that same name to a string
 * set.
 */
package qualaza.lamborghini.ui.profile.club;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ClubsViewModel_HiltModules {
  private ClubsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.ui.profile.club.ClubsViewModel")
    public abstract ViewModel binds(ClubsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey on binds, or the set entry and the map key will
      // differ.
      return "qualaza.lamborghini.ui.profile.club.ClubsViewModel";
    }
  }
}
