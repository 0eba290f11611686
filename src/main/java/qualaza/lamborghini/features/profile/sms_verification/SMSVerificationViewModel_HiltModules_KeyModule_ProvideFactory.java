/*
 * Exposes the SMSVerificationViewModel key string as a Factory. get and provide both forward to
 * KeyModule.provide with a null check, and create hands back a single shared instance.
 */
package qualaza.lamborghini.features.profile.sms_verification;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SMSVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SMSVerificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SMSVerificationViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: INSTANCE is created on the first create() call, and class initialization keeps
   * that thread-safe.
   */
  private static final class InstanceHolder {
    private static final SMSVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SMSVerificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
