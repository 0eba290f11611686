/*
 * Two sides, LEFT and RIGHT; the enum has no other members.
 */
package qualaza.lamborghini.widgets

enum class SemicircularOrientation { LEFT, RIGHT }
