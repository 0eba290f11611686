/*
 * Kinds of shareable picture, a map or a normal photo, stored in picType.
 */
package qualaza.lamborghini.features.memories.social_share

enum class PicType {
    MAP, NORMAL
}
