/*
 * Holds a user's postal address and phone details as mutable, nullable fields, so any part may be
 * absent or changed later.
 */
package qualaza.lamborghini.core.domain.entities.user

import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.domain.entities.state.State

data class Address(
    var street: String?,
    var state: State?,
    var country: Country?,
    var city: String?,
    var postalCode: String?,
    var phone: String?,
    var phonePrefix: String?
)
