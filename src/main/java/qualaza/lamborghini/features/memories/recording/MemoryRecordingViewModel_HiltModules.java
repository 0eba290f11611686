/*
 * Registers MemoryRecordingViewModel for Hilt's view model lookup. BindsModule places the view
 * model into a map of ViewModel keyed by its fully qualified class name. KeyModule adds the same
 * name to a set of strings. The two strings must match exactly, or the key will not find its
 * binding.
 */
package qualaza.lamborghini.features.memories.recording;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MemoryRecordingViewModel_HiltModules {
  private MemoryRecordingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.features.memories.recording.MemoryRecordingViewModel")
    public abstract ViewModel binds(MemoryRecordingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey on BindsModule.binds.
      return "qualaza.lamborghini.features.memories.recording.MemoryRecordingViewModel";
    }
  }
}
