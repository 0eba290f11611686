/*
 * Builds the news feed base endpoint used by the feed requests, from the app's brand and a fixed
 * DE.
 */
package technology.cariad.cat.mbb.newsfeed

import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint

internal fun endpoint(mbbConnector: MBBConnector): MBBEndpoint {
    val ai = mbbConnector.authenticationManager.appInformation
    return MBBEndpoint("news/myfeeds/v1/${ai.brand.value}/DE/")
}
