/*
 * Registers YourExperienceViewModel with two Dagger modules keyed by its fully qualified class
 * name. BindsModule puts the view model into a map of ViewModel under that string. KeyModule adds
 * the same string to a set of strings. The two literals have to match exactly so that the key in
 * the set finds its entry in the map.
 */
package qualaza.lamborghini.ui.profile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class YourExperienceViewModel_HiltModules {
  private YourExperienceViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds adds no construction logic: the view model still comes from its own injectable
     * constructor, and this binding only exposes it as a ViewModel in the map.
     */
    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel")
    public abstract ViewModel binds(YourExperienceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel";
    }
  }
}
