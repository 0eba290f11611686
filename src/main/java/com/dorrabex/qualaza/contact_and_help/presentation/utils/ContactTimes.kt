/*
 * Fixed contact-time slots in declaration order. Each slot pairs a translated label with a literal
 * 24-hour range string. The time string is neither translated nor parsed here, so it is shown
 * exactly as written.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.utils

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString

/**
 * Both properties are set in each entry's constructor, so label is resolved once when the enum
 * initializes.
 */
enum class ContactTimes(
    val label: String,
    val time: String,
) {
    EIGHT_TO_ELEVEN(
        label = translateString("contact_me_bottom_sheet_nine_to_eleven"),
        time = "9:00 - 11:00",
    ),

    ELEVEN_TO_TWO(
        label = translateString("contact_me_bottom_sheet_eleven_to_two"),
        time = "11:00 - 14:00",
    ),
    TWO_TO_FOUR(
        label = translateString("contact_me_bottom_sheet_two_to_four"),
        time = "14:00 - 16:00",
    ),
    THREE_TO_FIVE(
        label = translateString("contact_me_bottom_sheet_three_to_five"),
        time = "15:00 - 17:00",
    ),
    FIVE_TO_SEVEN(
        label = translateString("contact_me_bottom_sheet_five_to_seven"),
        time = "17:00 - 19:00",
    ),
}
