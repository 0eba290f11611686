/*
 * Exposes the ClubsViewModel key as a Dagger Factory backed by one lazily created shared instance.
 * provide wraps KeyModule.provide in checkNotNullFromProvides, so a null key throws instead of
 * being injected.
 */
package qualaza.lamborghini.ui.profile.club;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClubsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ClubsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ClubsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ClubsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ClubsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
