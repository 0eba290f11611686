/*
 * Exposes an app's version code, version name and package name as read-only values.
 */
package com.dorrabex.qualaza.home_page.domain.repository

interface AppInfoRepository {
    val appVersionCode: Long
    val appVersionName: String
    val appPackageName: String
}
