/*
 * Describes the vtsConfiguration XML document for the Simple XML framework, which fills these
 * mutable fields on reading and writes them on serialization. Every element is optional, so an
 * absent element leaves its field null or its list empty. VTSConfigurationMapper then decides
 * which values must be present. Security questions sit in a nested SecurityQuestions element that
 * holds a list of question-answer pairs.
 */
package qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.configuration

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Order
import org.simpleframework.xml.Root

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
     * With inline = true, each address line is a repeated addressline element directly under the
     * root, with no wrapping list element. The mapper reads only the first one.
     */
    @field:ElementList(entry = "addressline", inline = true, required = false)
    var addressline: List<String> = mutableListOf()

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

    /**
     * Uses the same inline layout as addressline, and the mapper uses only the first number.
     */
    @field:ElementList(entry = "phonenumber", inline = true, required = false)
    var phonenumber: ArrayList<String> = ArrayList()


    @field:Element(required = false)
    var countryOfRegistration: String? = null

    @field:Element(required = false)
    var stateOfRegistration: String? = null

    @field:Element(required = false)
    var licensePlate: String? = null

    @Order(elements = ["vtsSecurityQuestion"])
    @Root(name = "SecurityQuestions")
    class SecurityQuestions {

        @field:ElementList(
            entry = "vtsSecurityQuestion",
            inline = true,
            name = "vtsSecurityQuestion",
            required = false
        )
        /**
         * Holds repeated vtsSecurityQuestion elements inline. The mapper expects at least two,
         * reading the first entry's answer as a date and the second entry as a question-answer
         * pair.
         */
        var vtsSecurityQuestion: ArrayList<VtsSecurityQuestion> = arrayListOf()

        @Order(elements = ["question", "answer"])
        @Root(name = "VtsSecurityQuestion")
        class VtsSecurityQuestion {

            @field:Element(required = false)
            var question: String? = null

            @field:Element(required = false)
            var answer: String? = null

        }
    }

    /**
     * Stays null when the element is absent, and VTSConfigurationMapper.mapTo then throws on its
     * forced access.
     */
    @field:Element(required = false)
    var securityQuestions: SecurityQuestions? = null
}
