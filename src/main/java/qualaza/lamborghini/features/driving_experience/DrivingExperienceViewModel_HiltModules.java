/*
 * Registers DrivingExperienceViewModel under its fully qualified class name twice. BindsModule
 * maps that name to the view model in a ViewModel map, and KeyModule adds the same name to a
 * string set.
 */
package qualaza.lamborghini.features.driving_experience;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DrivingExperienceViewModel_HiltModules {
  private DrivingExperienceViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string returned by KeyModule.provide exactly.
     */
    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.features.driving_experience.DrivingExperienceViewModel")
    public abstract ViewModel binds(DrivingExperienceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.features.driving_experience.DrivingExperienceViewModel";
    }
  }
}
