/*
 * Registers GalleryViewModel with Hilt's view model lookup. BindsModule adds it to a multibound
 * ViewModel map keyed by its fully qualified class name, and KeyModule contributes that same name
 * to a multibound string set.
 */
package qualaza.lamborghini.features.memories.gallery;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GalleryViewModel_HiltModules {
  private GalleryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.features.memories.gallery.GalleryViewModel")
    public abstract ViewModel binds(GalleryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Keep this identical to the StringKey in BindsModule so both entries refer to the same view
      // model.
      return "qualaza.lamborghini.features.memories.gallery.GalleryViewModel";
    }
  }
}
