/*
 * VtsStatusEvents has no members, so an instance carries no data.
 */
package com.dorrabex.qualaza.vts.presentation.status

class VtsStatusEvents {
}
