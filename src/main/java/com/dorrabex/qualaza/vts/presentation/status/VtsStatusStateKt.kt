@file:JvmName("VtsStatusStateKt")

package com.dorrabex.qualaza.vts.presentation.status

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

//region[State handling]
fun MutableStateFlow<VtsStatusState>.update(
    vtsDuration: Int? = null,
    preferredDealerPhoneNumber: String? = null
) = update { it.copy(vtsDuration = vtsDuration ?: it.vtsDuration, preferredDealerPhoneNumber = preferredDealerPhoneNumber ?: it.preferredDealerPhoneNumber) }
//endregion
