/*
 * Fills six dependency fields of a VSRNativeWidget: shared-preferences storage, access token,
 * connected vehicles, Google Maps, ownership and user. create and the constructor store one
 * Provider per field; injectMembers later asks each Provider for a value and passes it to a static
 * setter that writes the widget's field directly. The static setters can also be called on their
 * own to set a single field without building the whole injector.
 */
package qualaza.lamborghini.native_widget.vsr;

import qualaza.lamborghini.core.domain.repository.connected_car.ConnectedVehiclesRepository;
import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VSRNativeWidget_MembersInjector implements MembersInjector<VSRNativeWidget> {
    /**
     * Each field holds a Provider, not a value, so nothing is fetched until injectMembers runs.
     */
    private final Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

    private final Provider<AccessTokenRepository> accessTokenRepositoryProvider;

    private final Provider<ConnectedVehiclesRepository> connectedVehiclesRepositoryProvider;

    private final Provider<GoogleMapsRepository> googleMapsRepositoryProvider;

    private final Provider<OwnershipRepository> ownershipRepositoryProvider;

    private final Provider<UserRepository> userRepositoryProvider;

    /**
     * Only stores the six Providers; no get is called here, so no repository is requested while
     * the injector is built.
     */
    public VSRNativeWidget_MembersInjector(Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider, Provider<AccessTokenRepository> accessTokenRepositoryProvider, Provider<ConnectedVehiclesRepository> connectedVehiclesRepositoryProvider, Provider<GoogleMapsRepository> googleMapsRepositoryProvider, Provider<OwnershipRepository> ownershipRepositoryProvider, Provider<UserRepository> userRepositoryProvider) {
        this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
        this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
        this.connectedVehiclesRepositoryProvider = connectedVehiclesRepositoryProvider;
        this.googleMapsRepositoryProvider = googleMapsRepositoryProvider;
        this.ownershipRepositoryProvider = ownershipRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    /**
     * Static factory equivalent to calling the constructor; the parameter order must match it, and
     * since the six Provider types all differ, a misordered call does not compile.
     */
    public static MembersInjector<VSRNativeWidget> create(Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider, Provider<AccessTokenRepository> accessTokenRepositoryProvider, Provider<ConnectedVehiclesRepository> connectedVehiclesRepositoryProvider, Provider<GoogleMapsRepository> googleMapsRepositoryProvider, Provider<OwnershipRepository> ownershipRepositoryProvider, Provider<UserRepository> userRepositoryProvider) {
        return new VSRNativeWidget_MembersInjector(sharedPreferencesStorageProvider, accessTokenRepositoryProvider, connectedVehiclesRepositoryProvider, googleMapsRepositoryProvider, ownershipRepositoryProvider, userRepositoryProvider);
    }

    /**
     * Fetches and assigns one field at a time in the listed order; a get that throws stops the
     * sequence, leaving earlier fields set and later ones at their old values.
     */
    public void injectMembers(VSRNativeWidget instance) {
        injectSharedPreferencesStorage(instance, this.sharedPreferencesStorageProvider.get());
        injectAccessTokenRepository(instance, this.accessTokenRepositoryProvider.get());
        injectConnectedVehiclesRepository(instance, this.connectedVehiclesRepositoryProvider.get());
        injectGoogleMapsRepository(instance, this.googleMapsRepositoryProvider.get());
        injectOwnershipRepository(instance, this.ownershipRepositoryProvider.get());
        injectUserRepository(instance, this.userRepositoryProvider.get());
    }

    /**
     * Plain field assignment with no null check; calling it again replaces the previous value.
     */
    public static void injectSharedPreferencesStorage(VSRNativeWidget instance, SharedPreferencesStorage sharedPreferencesStorage) {
        instance.sharedPreferencesStorage = sharedPreferencesStorage;
    }

    public static void injectAccessTokenRepository(VSRNativeWidget instance, AccessTokenRepository accessTokenRepository) {
        instance.accessTokenRepository = accessTokenRepository;
    }

    public static void injectConnectedVehiclesRepository(VSRNativeWidget instance, ConnectedVehiclesRepository connectedVehiclesRepository) {
        instance.connectedVehiclesRepository = connectedVehiclesRepository;
    }

    public static void injectGoogleMapsRepository(VSRNativeWidget instance, GoogleMapsRepository googleMapsRepository) {
        instance.googleMapsRepository = googleMapsRepository;
    }

    public static void injectOwnershipRepository(VSRNativeWidget instance, OwnershipRepository ownershipRepository) {
        instance.ownershipRepository = ownershipRepository;
    }

    /**
     * Last setter run by injectMembers, so the user repository is the final field set on a full
     * injection.
     */
    public static void injectUserRepository(VSRNativeWidget instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }
}
