/*
 * Chooses which stats a share card shows; SPEED is PicToShare's default.
 */
package qualaza.lamborghini.features.memories.social_share

enum class ShareFilters {
    SPEED, DISTANCE
}
