/*
 * Events for the dealer chooser; its single case asks to open app settings.
 */
package com.dorrabex.qualaza.garage.presentation.bottom_sheets.dealer_chooser

interface DealerChooserEvent {
    data object OpenAppSettings : DealerChooserEvent
}
