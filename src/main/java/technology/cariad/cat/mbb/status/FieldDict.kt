/*
 * Indexes a list of fields by their key so callers can look values up by StatusReportKey. The
 * strict getters go through getField and Field's throwing getters, raising FieldMissing when the
 * key is absent or ValueMissing when the value is absent or cannot be converted. The optional
 * getters pass nulls along instead.
 */
package technology.cariad.cat.mbb.status

import java.util.Date
import technology.cariad.cat.utility.date.DateFormatting

/**
 * A collection of fields in a status report.
 */
class FieldDict {

    /**
     * The fields in the report.
     */
    val fields: Collection<Field>
        get() = dictionary.values

    private val dictionary: Map<StatusReportKey, Field>

    constructor(fields: List<Field>) {
        // associateBy keeps the last field for a repeated key, so if two fields share an id only
        // the later one is stored.
        dictionary = fields.associateBy { it.id }
    }

    fun hasField(reportKey: StatusReportKey): Boolean {
        return dictionary.containsKey(reportKey)
    }

    @Throws(StatusReportError::class)
    fun getField(reportKey: StatusReportKey): Field {
        return getOptionalField(reportKey)
            ?: throw StatusReportError.FieldMissing("Field $reportKey not found.")
    }

    fun getOptionalField(reportKey: StatusReportKey): Field? {
        return dictionary[reportKey]
    }

    @Throws(StatusReportError::class)
    fun getValue(reportKey: StatusReportKey): Any {
        // This throws ValueMissing only when the value is null, because a key that is not in the
        // map has already thrown FieldMissing inside getField.
        return getField(reportKey).value
            ?: throw StatusReportError.ValueMissing("Value for $reportKey not found.")
    }

    @Throws(StatusReportError::class)
    fun getIntegerValue(reportKey: StatusReportKey): Int {
        return getField(reportKey).integerValue
    }

    fun getOptionalIntegerValue(reportKey: StatusReportKey): Int? {
        return getOptionalField(reportKey)?.optionalIntegerValue
    }

    @Throws(StatusReportError::class)
    fun getDoubleValue(reportKey: StatusReportKey): Double {
        return getField(reportKey).doubleValue
    }

    fun getOptionalDouble(reportKey: StatusReportKey): Double? {
        return getOptionalField(reportKey)?.optionalDoubleValue
    }

    fun optionalStringValue(reportKey: StatusReportKey): String? {
        return getOptionalField(reportKey)?.optionalStringValue
    }

    fun hasValue(reportKey: StatusReportKey): Boolean {
        val field = dictionary[reportKey]
        // True only when the key is present and its value is non-null; a field stored with a null
        // value gives false.
        return hasField(reportKey) && field != null && field.value != null
    }

    fun getSentDate(reportKey: StatusReportKey): Date? {
        // A missing field gives null without parsing; otherwise the result is whatever
        // DateFormatting.utc.parseOrNull returns for the raw string, including a null
        // sentDateString.
        return getOptionalField(reportKey)?.let {
            DateFormatting.utc.parseOrNull(it.sentDateString)
        }
    }
}
