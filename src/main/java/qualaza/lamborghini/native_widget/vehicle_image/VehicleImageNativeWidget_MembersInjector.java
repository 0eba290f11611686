/*
 * Fills four fields of a VehicleImageNativeWidget, namely access token, user, ownership and
 * shared-preferences storage, from Providers held since construction. create and the constructor
 * only store the Providers; nothing is read from them until injectMembers runs, which asks each
 * Provider for a value and hands it to the matching static setter. The setters write straight into
 * the widget's fields, so those fields must be visible from this package.
 */
package qualaza.lamborghini.native_widget.vehicle_image;

import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VehicleImageNativeWidget_MembersInjector implements MembersInjector<VehicleImageNativeWidget> {
    /**
     * Providers are kept rather than values so each injectMembers call gets whatever the binding
     * yields at that moment.
     */
    private final Provider<AccessTokenRepository> accessTokenRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<OwnershipRepository> ownershipRepositoryProvider;
    private final Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

    public VehicleImageNativeWidget_MembersInjector(Provider<AccessTokenRepository> accessTokenRepositoryProvider,
                                                    Provider<UserRepository> userRepositoryProvider,
                                                    Provider<OwnershipRepository> ownershipRepositoryProvider,
                                                    Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider
    ) {
        this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.ownershipRepositoryProvider = ownershipRepositoryProvider;
        this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
    }

    public static MembersInjector<VehicleImageNativeWidget> create(
            Provider<AccessTokenRepository> accessTokenRepositoryProvider,
             Provider<UserRepository> userRepositoryProvider,
             Provider<OwnershipRepository> ownershipRepositoryProvider,
              Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider
    ) {
        // Argument order matches the constructor's parameters; since all four Provider types
        // differ, a misordered call fails to compile.
        return new VehicleImageNativeWidget_MembersInjector(accessTokenRepositoryProvider, userRepositoryProvider,ownershipRepositoryProvider,sharedPreferencesStorageProvider);
    }

    /**
     * Injects in a fixed order: access token, user, ownership, then storage; if a Provider's get
     * throws, the fields after it keep their old values while earlier ones keep their new ones.
     */
    public void injectMembers(VehicleImageNativeWidget instance) {
        injectAccessTokenRepository(instance, this.accessTokenRepositoryProvider.get());
        injectUserRepository(instance, this.userRepositoryProvider.get());
        injectOwnershipRepository(instance, this.ownershipRepositoryProvider.get());
        injectSharedPreferencesStorage(instance, this.sharedPreferencesStorageProvider.get());
    }

    public static void injectAccessTokenRepository(VehicleImageNativeWidget instance, AccessTokenRepository accessTokenRepository) {
        instance.accessTokenRepository = accessTokenRepository;
    }

    public static void injectUserRepository(VehicleImageNativeWidget instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }

    public static void injectOwnershipRepository(VehicleImageNativeWidget instance, OwnershipRepository ownershipRepository) {
        instance.ownershipRepository = ownershipRepository;
    }

    /**
     * Like the other setters, assigns without a null check, so a null argument leaves the field
     * null.
     */
    public static void injectSharedPreferencesStorage(VehicleImageNativeWidget instance, SharedPreferencesStorage sharedPreferencesStorage) {
        instance.sharedPreferencesStorage = sharedPreferencesStorage;
    }
}
