package com.dorrabex.qualaza.memories.presentation.memories_screen

/**
 * Holds the signed-in user's first name that the memories header greets; null until it is set.
 */
class MehCardManager private constructor() {
    var userFirstName: String? = null

    companion object {
        private val instance = MehCardManager()

        fun getInstance(): MehCardManager = instance
    }
}
