/*
 * Exposes KeyModule.provide() as a Dagger Factory<String> that yields the view model's key string.
 * create() returns one shared instance, held in a nested class so that it is built only on first
 * use. provide() passes the result through checkNotNullFromProvides, which rejects a null.
 */
package qualaza.lamborghini.features.forgotpassword;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnrollmentForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EnrollmentForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EnrollmentForgotPasswordViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EnrollmentForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EnrollmentForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
