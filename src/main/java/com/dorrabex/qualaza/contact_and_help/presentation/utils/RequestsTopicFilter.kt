/*
 * Topic entries for filtering requests, each with a translated label. The label is fixed when the
 * enum class initializes.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.utils

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString

/**
 * Implements RequestsFilterTypes, so these entries can be stored in
 * RequestFiltersData.selectedTopics.
 */
enum class RequestsTopicFilter(override val label: String) : RequestsFilterTypes {
    ALL(translateString("requests_filters_all_choice")),
    ACCESSORIES(translateString("requests_filters_topic_accessories")),
    CONNECTED_CAR(translateString("requests_filters_topic_connected_car")),
    ORDER_AND_DELIVERY(translateString("requests_filters_topic_order_and_delivery")),
    REPAIR_QUALITY_AND_WAITING_TIME(translateString("requests_filters_topic_repair")),
    ROADSIDE_ASSISTANCE(translateString("requests_filters_topic_roadside_assist")),
    UNICA_APP(translateString("requests_filters_topic_app")),
    WARRANTY(translateString("requests_filters_topic_warranty")),
    OTHER(translateString("requests_filters_topic_other")),
    /**
     * VALUE and ALL are left out of the bottom-sheet topic list.
     */
    VALUE(translateString("value")),
    /**
     * ACCESSORY is a separate entry from ACCESSORIES and uses a different translation key.
     */
    ACCESSORY(translateString("beyond_accessory")),
    NEW_CAR(translateString("requests_filters_topic_new_car")),
    PARTNERSHIP(translateString("requests_filters_topic_partnership")),
    EVENTS(translateString("requests_filters_topic_events")),
    PREOWNED_CAR(translateString("requests_filters_topic_preowned_car")),
    HISTORIC_CENTER(translateString("requests_filters_topic_historic_center")),
}
