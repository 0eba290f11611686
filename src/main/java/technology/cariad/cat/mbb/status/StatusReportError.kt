package technology.cariad.cat.mbb.status

import technology.cariad.cat.utility.error.SDKError

/** Describes errors that can occur when parsing a [StatusReport]. */
sealed class StatusReportError : Exception(), SDKError {
    /**
     * Contains the textual identifier of the missing field/key.
     */
    data class FieldMissing(
        override val message: String,
    ) : StatusReportError()

    /**
     * Contains the textual identifier of the invalid field/key.
     */
    data class InvalidTextId(
        override val message: String,
    ) : StatusReportError()

    /**
     * Contains the JSON representation of the field/key that contains a missing value.
     */
    data class ValueMissing(
        override val message: String,
    ) : StatusReportError()
}
