package com.dorrabex.qualaza.profile.domain.models

/**
 * Domain-layer completion checks for a user's profile.
 */

/** True when a required personal field is blank or the email or phone is explicitly unverified. */
fun User.hasIncompleteYourInformation(): Boolean {
    // A null verification flag counts as complete; only false flags it.
    return firstName.isNullOrBlank()
            || lastName.isNullOrBlank()
            || birthDate.isNullOrBlank()
            || country.isNullOrBlank()
            || phone.isNullOrBlank()
            || email.isNullOrBlank()
            || language.isNullOrBlank()
            || title.isNullOrBlank()
            || emailVerified == false
            || phoneVerified == false
}

/** True when the user still needs to fill in required "About You" fields. */
fun User.hasIncompleteAboutYou(): Boolean {
    // Copying the property into a local lets the compiler smart-cast it to non-null for the checks
    // below.
    val about = about
    return about == null
        || about.hobbies.isNullOrEmpty()
        || about.sports.isNullOrEmpty()
        || about.industry.isNullOrBlank()
        || about.occupation.isNullOrBlank()
}

/**
 * True when either section is incomplete.
 */
fun User.needsManageAccountAttention(): Boolean {
    return hasIncompleteYourInformation() || hasIncompleteAboutYou()
}
