/*
 * Certificate kinds; each value string is used in certificate request paths and when parsing type
 * lists.
 */
package technology.cariad.cat.mbb.vehicletracking

import technology.cariad.cat.utility.json.StringEnum

enum class CertificateType(override val value: String) : StringEnum {
    ACTIVATION("activation"),

    INSURANCE("insurance")
}
