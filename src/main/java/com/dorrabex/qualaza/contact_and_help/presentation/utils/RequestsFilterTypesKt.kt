/*
 * Helpers for the request filter enums. They build the topic list shown in the bottom sheet and
 * map a translated display string back to a type or topic entry. Matching compares the input with
 * translateString results computed at call time. Any string that matches no branch falls back to
 * the enum's ALL entry.
 */
@file:JvmName("RequestsFilterTypesKt")

package com.dorrabex.qualaza.contact_and_help.presentation.utils

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString

/**
 * Keeps declaration order. Of the 16 topic entries, 14 remain after ALL and VALUE are dropped,
 * from ACCESSORIES through HISTORIC_CENTER.
 */
fun filterRequestTopicValuesForBottomSheet(): List<RequestsTopicFilter> =
    RequestsTopicFilter.entries.filter { filter ->
        filter != RequestsTopicFilter.ALL && filter != RequestsTopicFilter.VALUE
    }

/**
 * The branches are checked top to bottom. If two keys translate to the same text, the first one
 * listed wins. An empty or unmatched string returns ALL.
 */
fun getRequestsTypeFilterFromString(value: String) =
    when (value) {
        translateString("request") -> RequestsTypeFilter.REQUEST_INFO
        translateString("select_typology_second_option_title") -> RequestsTypeFilter.REPORT
        else -> RequestsTypeFilter.ALL
    }

/**
 * Only ACCESSORIES through VALUE have branches here. The labels of ACCESSORY, NEW_CAR,
 * PARTNERSHIP, EVENTS, PREOWNED_CAR and HISTORIC_CENTER match no branch and return ALL.
 */
fun getRequestsTopicFilterFromString(value: String) =
    when (value) {
        translateString("requests_filters_topic_accessories") -> RequestsTopicFilter.ACCESSORIES
        translateString("requests_filters_topic_connected_car") -> RequestsTopicFilter.CONNECTED_CAR
        translateString("requests_filters_topic_order_and_delivery") -> RequestsTopicFilter.ORDER_AND_DELIVERY
        translateString("requests_filters_topic_repair") -> RequestsTopicFilter.REPAIR_QUALITY_AND_WAITING_TIME
        translateString("requests_filters_topic_roadside_assist") -> RequestsTopicFilter.ROADSIDE_ASSISTANCE
        translateString("requests_filters_topic_app") -> RequestsTopicFilter.UNICA_APP
        translateString("requests_filters_topic_warranty") -> RequestsTopicFilter.WARRANTY
        translateString("requests_filters_topic_other") -> RequestsTopicFilter.OTHER
        translateString("value") -> RequestsTopicFilter.VALUE
        else -> RequestsTopicFilter.ALL
    }
