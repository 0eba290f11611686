/*
 * Holds one timeline row: a title, a description and a drawable resource id.
 */
package qualaza.lamborghini.features.opportunity.request

class LaPrimaStep(
    val title: String,
    val desc: String,
    val image: Int,
)
