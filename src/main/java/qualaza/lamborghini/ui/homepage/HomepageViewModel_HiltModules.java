/*
 * Declares two Dagger modules for HomepageViewModel: KeyModule adds its fully qualified class name
 * to a string set, and BindsModule maps that same string to the view model as a ViewModel, so both
 * strings must stay identical.
 */
package qualaza.lamborghini.ui.homepage;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomepageViewModel_HiltModules {
  private HomepageViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.ui.homepage.HomepageViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.ui.homepage.HomepageViewModel")
    public abstract ViewModel binds(HomepageViewModel vm);
  }
}
