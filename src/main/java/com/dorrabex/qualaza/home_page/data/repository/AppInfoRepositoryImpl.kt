/*
 * Exposes the app's version code, version name and package name, all read once from the package
 * manager when the object is built.
 */
package com.dorrabex.qualaza.home_page.data.repository

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.dorrabex.qualaza.home_page.domain.repository.AppInfoRepository

/**
 * Reads the installed package's own information once, when created.
 */
class AppInfoRepositoryImpl(context: Context) : AppInfoRepository {
    private val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    override val appVersionCode: Long = PackageInfoCompat.getLongVersionCode(packageInfo)
    /**
     * A null versionName becomes an empty string.
     */
    override val appVersionName: String = packageInfo.versionName.orEmpty()
    override val appPackageName: String = context.packageName
}
