/*
 * Groups a user's unit systems, fixed once built, with a language that can be replaced.
 */
package qualaza.lamborghini.core.domain.entities.user

import qualaza.lamborghini.core.domain.entities.language.Language

data class UserPreferences(
    val lengthSystem: LengthSystem,
    val temperatureSystem: TemperatureSystem,
    var userLanguage: Language
)
