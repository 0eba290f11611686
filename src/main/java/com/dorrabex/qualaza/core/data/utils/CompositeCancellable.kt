/*
 * Groups Cancellable handles added with +=, so one cancel() cancels each in the order added and
 * then empties the group so it can be reused.
 */
package com.dorrabex.qualaza.core.data.utils

import com.dorrabex.qualaza.core.domain.storage.Cancellable

class CompositeCancellable : Cancellable {
    private val cancellables: MutableList<Cancellable> = mutableListOf()

    operator fun plusAssign(cancellable: Cancellable) {
        cancellables.add(cancellable)
    }

    override fun cancel() {
        cancellables.forEach(Cancellable::cancel)
        cancellables.clear()
    }
}
