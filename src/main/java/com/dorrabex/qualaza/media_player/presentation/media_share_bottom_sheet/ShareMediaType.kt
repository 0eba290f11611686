/*
 * Kind of media being shared; the sheet state defaults to VIDEO.
 */
package com.dorrabex.qualaza.media_player.presentation.media_share_bottom_sheet

enum class ShareMediaType {
    VIDEO,
    IMAGE
}
