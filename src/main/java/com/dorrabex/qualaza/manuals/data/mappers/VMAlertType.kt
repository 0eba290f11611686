/*
 * Lists the two kinds, TITLE and BODY, that a VMAlert's type takes.
 */
package com.dorrabex.qualaza.manuals.data.mappers

enum class VMAlertType {
    TITLE, BODY
}
