/*
 * Registers BrochureViewModel for Hilt's view model lookup. BindsModule puts the view model into
 * the ViewModel map keyed by its fully qualified class name. KeyModule adds that same name to a
 * string set. The two strings must stay equal so that each key finds its binding.
 */
package qualaza.lamborghini.features.news.brochure;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BrochureViewModel_HiltModules {
  private BrochureViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.features.news.brochure.BrochureViewModel")
    public abstract ViewModel binds(BrochureViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey on BindsModule.binds.
      return "qualaza.lamborghini.features.news.brochure.BrochureViewModel";
    }
  }
}
