package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/** One picklist: the object and field it fills (e.g. "Topic", "Hobbies__c") and its values. */
data class PicklistItemEntity(
    @SerializedName("object") val obj: String?,
    @SerializedName("field") val field: String?,
    @SerializedName("possibleValues") val possibleValues: List<PicklistPossibleValueEntity>?
)
