/*
 * Maps a vehicle tracking configuration to and from XML through the Simple XML framework. The
 * outer class holds owner, address, vehicle and registration fields, keeps address lines and phone
 * numbers as repeated elements, and nests a SecurityQuestions holder whose list carries question
 * and answer pairs. Every element is optional, so a partial document still loads: absent strings
 * stay null and absent lists stay empty.
 */
package com.dorrabex.qualaza.connectivity.services.vts

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Order
import org.simpleframework.xml.Root

/**
 * Order fixes the sequence in which elements are written, so output follows this list rather than
 * the order the fields are declared in. Each name here must match a field's element name.
 */
@Root(name = "vtsConfiguration")
@Order(
    elements = [
        "category",
        "brand",
        "model",
        "bodyType",
        "primaryColor",
        "title",
        "firstname",
        "lastname",
        "addressline",
        "zipCode",
        "city",
        "district",
        "countryOfAddress",
        "state",
        "language",
        "phonenumber",
        "countryOfRegistration",
        "stateOfRegistration",
        "licensePlate",
        "securityQuestions"
    ]
)
class VtsConfiguration {
    /**
     * The field: target puts the annotation on the backing field, which is where Simple XML reads
     * it. required = false lets a missing element leave the value null instead of failing the
     * read.
     */
    @field:Element(required = false)
    var category: String? = null

    @field:Element(required = false)
    var brand: String? = null

    @field:Element(required = false)
    var model: String? = null

    @field:Element(required = false)
    var bodyType: String? = null

    @field:Element(required = false)
    var primaryColor: String? = null

    @field:Element(required = false)
    var title: String? = null

    @field:Element(required = false)
    var firstname: String? = null

    @field:Element(required = false)
    var lastname: String? = null

    /**
     * Inline lists write each entry as a sibling addressline element with no wrapper, so two lines
     * become two consecutive addressline elements.
     */
    @field:ElementList(entry = "addressline", required = false, inline = true)
    var addressline: List<String> = ArrayList()

    @field:Element(required = false)
    var zipCode: String? = null

    @field:Element(required = false)
    var city: String? = null

    @field:Element(required = false)
    var district: String? = null

    @field:Element(required = false)
    var countryOfAddress: String? = null

    @field:Element(required = false)
    var state: String? = null

    @field:Element(required = false)
    var language: String? = null

    @field:ElementList(inline = true, entry = "phonenumber", required = false)
    var phonenumber: ArrayList<String> = ArrayList()

    @field:Element(required = false)
    var countryOfRegistration: String? = null

    @field:Element(required = false)
    var stateOfRegistration: String? = null

    @field:Element(required = false)
    var licensePlate: String? = null

    @field:Element(required = false)
    var securityQuestions: SecurityQuestions? = null

    @Root(name = "SecurityQuestions")
    @Order(elements = ["vtsSecurityQuestion"])
    class SecurityQuestions {
        /**
         * Inline with entry name vtsSecurityQuestion, so each question pair appears as a direct
         * vtsSecurityQuestion child of the enclosing element.
         */
        @field:ElementList(
            name = "vtsSecurityQuestion",
            entry = "vtsSecurityQuestion",
            inline = true,
            required = false
        )
        var vtsSecurityQuestion: ArrayList<VtsSecurityQuestion> = ArrayList()

        @Root(name = "VtsSecurityQuestion")
        @Order(elements = ["question", "answer"])
        class VtsSecurityQuestion {
            @field:Element(required = false)
            var question: String? = null

            @field:Element(required = false)
            var answer: String? = null
        }
    }
}
