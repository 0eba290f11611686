/*
 * Pairs a question with its answer and a joined text form.
 */
package com.dorrabex.qualaza.vts.domain.models

data class SecurityQuestion(val question: String, val answer: String) {
    /**
     * Set once at construction and left out of equals; "Pet" and "Rex" give "Pet - Rex".
     */
    val formatted = "$question - $answer"
}
