package qualaza.lamborghini.core.networking.services

/**
 * One shared constant, so every use refers to the same memories file name.
 */
const val MEMORY_CLOUD_FILENAME = "Memories"
