/*
 * Turns vehicle status snapshots, instrument cluster messages and campaign recall timeline entries
 * into maps of Warning keyed by a string, and derives icons, subtitles and badge status from those
 * maps. VsrServiceState.toWarning runs one private builder per door or window category, and each
 * builder returns a Warning or null. Null results are dropped, so an empty map means there is
 * nothing to report, and getIcons and toBadgeSemanticStatus both treat it as the all-clear case.
 * Text and icon fields hold resource-style keys that are resolved only at display time, through
 * TranslationProvider and a drawable lookup by name. The icon helpers are Composable, so they must
 * be called during composition.
 */
package com.dorrabex.qualaza.vsr.inspect.domain

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.core.content.ContextCompat
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.connectivity.services.VsrServiceState
import com.dorrabex.qualaza.connectivity.services.WarningAction
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.home_page.domain.models.TimeLineActivity
import com.dorrabex.qualaza.home_page.domain.models.TimeLineActivityType
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import java.util.Locale
import technology.cariad.cat.mbb.status.DoorStatus
import technology.cariad.cat.mbb.status.InstrumentClusterWarning
import technology.cariad.cat.mbb.status.OpenStatus
import technology.cariad.cat.mbb.status.WindowStatus

/**
 * Each category has one fixed key, so the map holds at most one warning per category. The light
 * warning appears only when isLightOn is exactly true; null counts as off. mapOf and toMap keep
 * insertion order, which later fixes the order of the icons.
 */
fun VsrServiceState.toWarning(connectorType: ConnectorType): Map<String, Warning> {
    return mapOf(
        "windows_warning" to windowStatus?.getWidowsWarning(),
        "light_warning" to if (isLightOn == true) getLightWarning() else null,
        "doors_warning" to doorStatus?.getDoorsWarning(),
        "trunk_warning" to doorStatus?.getTrunkWarning(connectorType),
        "bonnet_warning" to doorStatus?.getBonnetWarning(connectorType),
        "sunroof_warning" to windowStatus?.getSunroofWarning(),
        "capote_warning" to windowStatus?.getCapoteWarning(),
    ).mapNotNull { (k, v) -> if (v != null) k to v else null }.toMap()
}

fun Map<String, Warning>.getWarning(type: WarningName): Warning? {
    return this[type.key]
}

/**
 * Picks the warning whose priority has the largest ordinal, so the result follows the declaration
 * order of WarningPriority. An empty map yields Low.
 */
fun Map<String, Warning>.getMaxWarningType(): WarningPriority =
    values
        .maxByOrNull { it.warningPriority.ordinal }
        ?.warningPriority ?: WarningPriority.Low

@Composable
fun Map<String, Warning>.getIcons(maxVisible: Int = 2): List<Int> {
    if (this.isEmpty()) {
        return listOf(R.drawable.ic_checkmark)
    }
    val icons = values.map {
        it.getIcon()
    }
    // Too many warnings collapse into a single alert icon
    return if (icons.size > maxVisible) listOf(R.drawable.ic_alert) else icons
}

/**
 * Joins the translated list entries with the default ", " separator and appends them after the
 * translated textID. For example, listWarning ["door_fl", "door_rr"] gives "<desc> <fl>, <rr>".
 * When listWarning is null, the part after the space is empty.
 */
fun Warning.getSubtitle(): String {
    val lists = listWarning?.joinToString { TranslationProvider.translateString(it) } ?: ""
    return "${TranslationProvider.translateString(textID)} $lists"
}

@Composable
fun Warning.getIcon(): Int {
    return (iconID?.getDrawablePainterByName() ?: R.drawable.ic_alert)
}

@Composable
fun getDrawablePainterByName(
    context: Context,
    name: String,
    fallback: Int = R.drawable.ic_alert
): Painter {
    val resId = remember(name) {
        context.resources.getIdentifier(name, "drawable", context.packageName)
    }.takeIf { it != 0 } ?: fallback

    val drawable = remember(resId) {
        ContextCompat.getDrawable(context, resId)
    } ?: ContextCompat.getDrawable(context, fallback)!!

    return when (drawable) {
        is BitmapDrawable -> BitmapPainter(drawable.bitmap.asImageBitmap())

        else -> painterResource(id = resId)
    }
}

@Composable
private fun String.getDrawablePainterByName(): Int {
    val context = LocalContext.current
    val resId = context.resources.getIdentifier(this, "drawable", context.packageName)
        .takeIf { it != 0 } ?: R.drawable.ic_alert
    return resId
}

private fun getLightWarning(): Warning {
    return Warning(
        id = "title_extra_lights",
        textID = "desc_extra_lights",
        iconID = "ic_extra_lights",
        warningPriority = WarningPriority.Low,
    )
}

/**
 * Returns null when trunk is absent or not open. Otherwise the text and icon keys depend on
 * connectorType, and every variant has Low priority.
 */
private fun VehicleDoors.getTrunkWarning(connectorType: ConnectorType): Warning? {
    return trunk?.let {
        if (it.isOpen()) when (connectorType) {
            ConnectorType.ODP_74 -> Warning(
                id = "title_extra_trunk",
                textID = "desc_extra_trunk",
                iconID = "huracan_extra_bonnet",
                warningPriority = WarningPriority.Low,
            )

            ConnectorType.ODP,
            ConnectorType.MBB -> Warning(
                id = "title_extra_trunk",
                textID = "desc_extra_trunk",
                iconID = "urus_extra_trunk",
                warningPriority = WarningPriority.Low,
            )

            else -> Warning(
                id = "title_huracan_extra_trunk",
                textID = "desc_huracan_extra_trunk",
                iconID = "huracan_extra_trunk",
                warningPriority = WarningPriority.Low,
            )
        } else null
    }
}

/**
 * Mirrors getTrunkWarning for the hood: null or closed gives null, and the keys are chosen per
 * connector type.
 */
private fun VehicleDoors.getBonnetWarning(connectorType: ConnectorType): Warning? {
    return hood?.let {
        if (it.isOpen()) when (connectorType) {
            ConnectorType.ODP_74 -> Warning(
                id = "title_extra_bonnet",
                textID = "desc_extra_bonnet",
                iconID = "huracan_extra_trunk",
                warningPriority = WarningPriority.Low,
            )

            ConnectorType.ODP,
            ConnectorType.MBB -> Warning(
                id = "title_extra_bonnet",
                textID = "desc_extra_bonnet",
                iconID = "urus_extra_bonnet",
                warningPriority = WarningPriority.Low,
            )

            else -> Warning(
                id = "title_extra_trunk",
                textID = "desc_extra_trunk",
                iconID = "huracan_extra_bonnet",
                warningPriority = WarningPriority.Low,
            )
        } else null
    }
}

/**
 * A missing door yields null, which fails the == true filter, so it counts as closed. The open
 * door keys keep the fl, fr, rl, rr order. For example, if the front-left and rear-right doors are
 * open, listWarning is ["door_fl", "door_rr"].
 */
private fun VehicleDoors.getDoorsWarning(): Warning? {
    return mapOf(
        "door_fl" to doorFrontLeft?.run { isOpen() },
        "door_fr" to doorFrontRight?.run { isOpen() },
        "door_rl" to doorRearLeft?.run { isOpen() },
        "door_rr" to doorRearRight?.run { isOpen() },
    ).filterValues { it == true }
        .keys.toList()
        .run {
            if (isNotEmpty()) {
                Warning(
                    id = "title_extra_doors",
                    textID = "desc_extra_doors",
                    iconID = "ic_extra_doors",
                    warningPriority = WarningPriority.Low,
                    listWarning = this,
                )
            } else null
        }
}

/**
 * Front windows count as open from openPosition 5 and rear windows from 8. A front window that is
 * OPEN at position 4 is not listed, and one at position 5 is. The keys reuse the door_ names,
 * which getSubtitle translates.
 */
private fun VehicleWindows.getWidowsWarning(): Warning? {
    return mapOf(
        "door_fl" to windowFrontLeft?.run { isOpen(5) },
        "door_fr" to windowFrontRight?.run { isOpen(5) },
        "door_rl" to windowRearLeft?.run { isOpen(8) },
        "door_rr" to windowRearRight?.run { isOpen(8) },
    ).filterValues { it == true }
        .keys.toList()
        .run {
            if (isNotEmpty()) {
                Warning(
                    id = "title_extra_windows",
                    textID = "desc_extra_windows",
                    iconID = "ic_windows_extra_warning",
                    action = null,
                    warningPriority = WarningPriority.Low,
                    listWarning = this,
                )
            } else null
        }
}

private fun VehicleWindows.getSunroofWarning(): Warning? {
    // Returns on the first open roof, so front and rear together still give one warning. A
    // threshold of 0 means any OPEN status counts, whatever the position.
    listOf(sunroof, sunroofRear).forEach {
        if (it?.isOpen(0) == true) {
            return Warning(
                id = "title_extra_sunroof",
                textID = "desc_extra_sunroof",
                iconID = "ic_warning_sunroof",
                warningPriority = WarningPriority.Low,
            )
        }
    }
    return null
}

fun VsrServiceState.isCapoteSupported(): Boolean {
    // A null windowStatus or convertibleTop also gives true, because null is never equal to
    // NOT_SUPPORTED. isSunroofSupported below follows the same rule.
    return windowStatus?.convertibleTop?.openStatus != OpenStatus.NOT_SUPPORTED
}

fun VsrServiceState.isSunroofSupported(): Boolean {
    return windowStatus?.sunroof?.openStatus != OpenStatus.NOT_SUPPORTED
}

private fun VehicleWindows.getCapoteWarning(): Warning? {
    // Threshold 0: any OPEN status on convertibleTop produces the warning.
    convertibleTop?.let {
        if (it.isOpen(0)) {
            return Warning(
                id = "title_extra_capote",
                textID = "desc_extra_capote",
                iconID = "ic_warning_sunroof",
                warningPriority = WarningPriority.Low,
            )
        }
    }
    return null
}

private fun DoorStatus.isOpen(): Boolean {
    // Only OPEN counts; every other status is treated as closed.
    return openStatus == OpenStatus.OPEN
}

private fun WindowStatus.isOpen(threshold: Int): Boolean {
    // A missing openPosition is treated as 0, so it passes only a threshold of 0.
    return openStatus == OpenStatus.OPEN &&
            openStatus != OpenStatus.NOT_SUPPORTED &&
            (openPosition ?: 0) >= threshold
}

fun List<InstrumentClusterWarning>.filterClusterWarning(): Map<String, Warning> {
    // Entries lacking textId or iconId are skipped. The colour words are checked in the order
    // white, yellow, red, so an iconId containing both "white" and "red" gets Low. For textId
    // "warning.msg12", the key is "0x12", the id is "title_0x12" and the textID is "desc_0x12".
    // toMap keeps the last of any duplicate keys. A translation that returns its input unchanged
    // is taken as missing.
    return mapNotNull {
        val textId = it.textId
        val iconId = it.iconId
        if (textId != null && iconId != null) {
            val warningType = when {
                iconId.contains("white") -> WarningPriority.Low
                iconId.contains("yellow") -> WarningPriority.Medium
                iconId.contains("red") -> WarningPriority.High
                else -> WarningPriority.Low
            }
            val textID = toMappedTitleText(textId)
            toMappedText(textId) to Warning(
                id = textID,
                textID = toMappedDescriptionText(textId),
                iconID = iconId.lowercase(Locale.ROOT).removeExtension(),
                action = if (iconId.contains("yellow")) {
                    WarningAction.DEALER
                } else if (iconId.contains("red")) {
                    WarningAction.DEALER
                } else {
                    null
                },
                warningPriority = warningType
            )
        } else {
            null
        }
    }.toMap().mapNotNull { (key, warning) ->
        // Drop warnings that have no translation available
        if (TranslationProvider.translateString(warning.id) == warning.id) {
            return@mapNotNull null
        }
        return@mapNotNull key to warning
    }.toMap()
}

/**
 * Removes only an exact trailing ".png" and leaves any other name unchanged.
 */
private fun String.removeExtension(): String {
    return removeSuffix(".png")
}

/**
 * replace rewrites every occurrence, not just a prefix. Input without "warning.msg" comes back
 * unchanged, and the same holds for the two helpers below.
 */
private fun toMappedTitleText(input: String): String {
    return input.replace("warning.msg", "title_0x")
}

private fun toMappedDescriptionText(input: String): String {
    return input.replace("warning.msg", "desc_0x")
}

private fun toMappedText(input: String): String {
    return input.replace("warning.msg", "0x")
}

fun WarningPriority.toBadgeSemanticStatus(): BadgeSemanticStatus {
    return when (this) {
        WarningPriority.Low -> BadgeSemanticStatus.Inactive
        WarningPriority.Medium -> BadgeSemanticStatus.Warning
        WarningPriority.High -> BadgeSemanticStatus.Alert
    }
}

/**
 * Example: a map with one Low and one High warning gives Alert. Only an empty map gives Success.
 */
fun Map<String, Warning>.toBadgeSemanticStatus(): BadgeSemanticStatus {
    if (this.isEmpty()) {
        return BadgeSemanticStatus.Success
    } else {
        return getMaxWarningType().toBadgeSemanticStatus()
    }
}

fun List<TimeLineActivity>.toCampaignRecallWarnings(): Map<String, Warning> {
    // Keeps only CampaignRecallTodo and CampaignRecallAlert entries. The key uses the activity id,
    // or when that is null the index within the filtered list. Two activities with the same id
    // collapse into one entry. Every recall warning has the same text, High priority and the
    // DEALER action.
    return filter {
        it.type == TimeLineActivityType.CampaignRecallTodo ||
                it.type == TimeLineActivityType.CampaignRecallAlert
    }.mapIndexed { i, it ->
        "campaign_recall_warning_${it.id ?: i}" to Warning(
            id = "title_campaignRecallTodo",
            textID = "desc_campaignRecallTodo",
            iconID = "ic_alert",
            action = WarningAction.DEALER,
            warningPriority = WarningPriority.High,
        )
    }.toMap()
}
