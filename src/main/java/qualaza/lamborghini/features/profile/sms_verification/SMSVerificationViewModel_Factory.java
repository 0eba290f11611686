/*
 * Builds SMSVerificationViewModel instances from a user repository and a SavedStateHandle, the
 * AndroidX key-value store of the view model's saved state. Both providers are kept from
 * construction. Each get() call resolves them and passes the user repository first, then the
 * handle, to newInstance, which invokes the constructor.
 */
package qualaza.lamborghini.features.profile.sms_verification;

import androidx.lifecycle.SavedStateHandle;

import qualaza.lamborghini.core.domain.repository.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SMSVerificationViewModel_Factory implements Factory<SMSVerificationViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SMSVerificationViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SMSVerificationViewModel get() {
    // Calling get() on each provider here, not in the constructor, lets each view model receive
    // the handle that belongs to it.
    return newInstance(userRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static SMSVerificationViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SMSVerificationViewModel_Factory(userRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Static path for callers that already hold both dependencies, with no factory object needed.
   */
  public static SMSVerificationViewModel newInstance(UserRepository userRepository,
      SavedStateHandle savedStateHandle) {
    return new SMSVerificationViewModel(userRepository, savedStateHandle);
  }
}
