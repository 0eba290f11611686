/*
 * Registers Koin singletons that wire up the connectivity layer: a repository built on two data
 * sources, an HTTP client that sends every request through CatInterceptor, and app and device
 * descriptors. Each get() is resolved from the Koin graph, so Context and any dependency not
 * defined here must come from another module. Koin builds each single once, when it is first
 * requested, and reuses it afterwards.
 */
package com.dorrabex.qualaza.connectivity.data.di

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.connectivity.domain.CatInterceptor
import com.dorrabex.qualaza.connectivity.domain.ConnectivityObserver
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepositoryImpl
import com.dorrabex.qualaza.connectivity.domain.DisconnectDataSource
import com.dorrabex.qualaza.connectivity.domain.DisconnectDataSourceImpl
import com.dorrabex.qualaza.connectivity.domain.VehicleDataSource
import com.dorrabex.qualaza.connectivity.domain.VehicleDataSourceImpl
import org.koin.dsl.bind
import org.koin.dsl.module
import technology.cariad.cat.genx.DeviceInformation
import technology.cariad.cat.httpclient.HttpClient
import technology.cariad.cat.httpclient.okhttp.OkHttpRequestManager
import technology.cariad.cat.httpclient.okhttp.OkHttpUtil
import technology.cariad.cat.mbbauth.AppInformation
import java.util.concurrent.TimeUnit

val connectivityModule = module {
    // The bind lets callers get this same instance as ConnectivityRepository as well as by its
    // concrete type.
    single {
        ConnectivityRepositoryImpl(
            applicationContext = get(),
            appInformation = get(),
            httpClient = get(),
            disconnectDataSource = get(),
            vehicleDataSource = get(),
            userPreferencesRepository = get()
        )
    } bind ConnectivityRepository::class

    single {
        DisconnectDataSourceImpl(xmlHttpClient = get())
    } bind DisconnectDataSource::class

    single {
        VehicleDataSourceImpl(
            xmlHttpClient = get()
        )
    } bind VehicleDataSource::class

    single { CatInterceptor(get()) }
    single {
        // The base client is created from the application Context with a 60-second value, whose
        // exact meaning is set by the library.
        val defaultClient = OkHttpUtil.createOkHttpClient(get<Context>(), 60L, TimeUnit.SECONDS)

        // newBuilder() keeps the base client's settings and adds CatInterceptor, so every request
        // made through the resulting HttpClient passes through it.
        val catClient = defaultClient.newBuilder()
            .addInterceptor(get<CatInterceptor>())
            .build()

        HttpClient(OkHttpRequestManager(catClient))
    }

    single {
        val context = get<Context>()
        val appName = get<Context>().resources.getString(R.string.app_name)
        val versionName = "5.0.2"
        AppInformation(
            appName,
            versionName,
            context.packageName,
            AppInformation.Brand.LAMBORGHINI,
            AppInformation.AppPlatform.GOOGLE,
            AppInformation.PushPlatform.GOOGLE,
            pushAppId = "it.lamborghini.unica"
        )
    }

    single {
        val context = get<Context>()
        // Android release "14" with incremental "1234" would give "14-1234".
        val version = "${Build.VERSION.RELEASE}-${Build.VERSION.INCREMENTAL}"
        // Android 12 and later require BLUETOOTH_CONNECT to read the adapter name, so the
        // placeholder is used when that permission is not granted.
        val deviceName = if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
            val bluetoothAdapter = bluetoothManager?.adapter
            bluetoothAdapter?.name
        } else {
            "phoneName"
        }
        // If the Bluetooth service, adapter or name is null, the placeholder is used instead.
        DeviceInformation(
            phoneName = deviceName ?: "phoneName",
            appName = context.getString(R.string.app_name),
            manufacturerName = Build.MANUFACTURER,
            modelName = Build.MODEL,
            swVersion = version,
            appVersion = "5.0.2",
        )
    }

    single { ConnectivityObserver(get()) }
}
