/*
 * Lists the channel values; only one constant, UNICA, is declared.
 */
package com.dorrabex.qualaza.home_page.domain.models

enum class Channel {
    UNICA;
}
