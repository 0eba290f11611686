/*
 * Lists the five states a connectivity indicator can show.
 */
package com.dorrabex.qualaza.home_page.domain.models

enum class ConnectivityIndicatorStatus {

    NOT_CONNECTED,
    CONNECTIBLE,
    CONNECTED,
    THEFT,
    ALARM,
}
