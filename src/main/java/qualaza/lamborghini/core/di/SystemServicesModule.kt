/*
 * Binds the location and Bluetooth service interfaces to their implementations as app-wide
 * singletons, so every consumer shares one instance of each.
 */
package qualaza.lamborghini.core.di

import qualaza.lamborghini.core.systemservices.BluetoothServiceImpl
import qualaza.lamborghini.core.systemservices.BluetoothServices
import qualaza.lamborghini.core.systemservices.LocationServiceImpl
import qualaza.lamborghini.core.systemservices.LocationServices

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class SystemServicesModule {

    /**
     * Injection sites must request LocationServices, plural, not the implementation type.
     */
    @Singleton
    @Binds
    abstract fun bindLocationServices(
        locationServiceImpl: LocationServiceImpl
    ): LocationServices

    /**
     * Likewise, BluetoothServices is the key, and one implementation instance serves all.
     */
    @Singleton
    @Binds
    abstract fun bindBluetoothServices(
        bluetoothServiceImpl: BluetoothServiceImpl
    ): BluetoothServices
}
