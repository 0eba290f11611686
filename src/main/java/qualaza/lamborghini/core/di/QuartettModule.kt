/*
 * Provides two app-wide singletons, AppInformation and DeviceInformation, that describe this app
 * and the phone to the imported connected-car library. Both providers read the app name from
 * resources and the version name from the package manager, and they share no state. Hilt runs each
 * provider once per SingletonComponent. Later changes to the permission or to the Bluetooth name
 * are therefore never reflected in the cached objects.
 */
package qualaza.lamborghini.core.di

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat

import qualaza.lamborghini.R

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import technology.cariad.cat.genx.DeviceInformation
import technology.cariad.cat.mbbauth.AppInformation

@Module
@InstallIn(SingletonComponent::class)
object QuartettModule {

    @Singleton
    @Provides
    fun provideAppInformation(@ApplicationContext context: Context): AppInformation {
        // A missing versionName becomes an empty string through orEmpty, so the library never
        // receives null here.
        return AppInformation(
            name = context.resources.getString(R.string.app_name),
            version = context.packageManager.getPackageInfo(context.packageName, 1).versionName.orEmpty(),
            id = context.packageName,
            brand = AppInformation.Brand.LAMBORGHINI,
            appPlatform = AppInformation.AppPlatform.GOOGLE,
            pushPlatform = AppInformation.PushPlatform.GOOGLE,
            pushAppId = "PUSH_APP_ID",
        )
    }

    @Singleton
    @Provides
    fun provideDeviceInformation(@ApplicationContext context: Context): DeviceInformation {

        // Joins the release and incremental build strings; for example "14" and "1234" give
        // "14-1234".
        val androidVersion = Build.VERSION.RELEASE + "-" + Build.VERSION.INCREMENTAL

        // The safe cast yields null when no BluetoothManager is available, so the adapter and its
        // name end as null and the placeholder applies.
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        val bluetoothAdapter = bluetoothManager?.adapter

        // Without the Bluetooth permission the adapter name cannot be read, so a placeholder is used
        val phoneName: String? = if (
            ActivityCompat.checkSelfPermission(
                context, Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The adapter name may itself be null, in which case phoneName gets the same
            // placeholder.
            bluetoothAdapter?.name
        } else {
            "phoneName"
        }

        // The elvis fallback covers a granted permission combined with a null adapter or a null
        // adapter name.
        return DeviceInformation(
            phoneName = phoneName ?: "phoneName",
            appName = context.resources.getString(R.string.app_name),
            manufacturerName = Build.MANUFACTURER,
            modelName = Build.MODEL,
            swVersion = androidVersion,
            appVersion = context.packageManager.getPackageInfo(context.packageName, 1).versionName.orEmpty(),
        )
    }
}
