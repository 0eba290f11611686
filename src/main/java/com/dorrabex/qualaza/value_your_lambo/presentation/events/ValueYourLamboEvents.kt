/*
 * One-shot outcomes: a send succeeded, a send failed, or the sales-dealer update failed.
 */
package com.dorrabex.qualaza.value_your_lambo.presentation.events

sealed interface ValueYourLamboEvents {
    data object OnSendSuccess : ValueYourLamboEvents

    data object OnSendError : ValueYourLamboEvents

    data object OnSalesDealerUpdateError : ValueYourLamboEvents
}
