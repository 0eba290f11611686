package com.dorrabex.qualaza.garage

import com.dorrabex.qualaza.garage.presentation.validator.VinValidator
import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules behind adding a car (the VIN typed or scanned) and a request's status tag. */
class GarageRequestRulesTest {

    @Test
    fun vinMustBeSeventeenUppercaseCharactersWithoutIOQ() {
        assertTrue(VinValidator("ZHWUC1ZF5KLA12345").validate())
        assertFalse(VinValidator("ZHWUC1ZF5KLA1234").validate())      // 16 characters
        assertFalse(VinValidator("zhwuc1zf5kla12345").validate())     // lowercase
        assertFalse(VinValidator("ZHWUC1ZF5KLO12345").validate())     // O is never in a VIN
        assertFalse(VinValidator("                 ").validate())
    }

    @Test
    fun backendStatusMapsToTheFirstMatchingRequestStatus() {
        assertEquals(RequestStatus.SENT, RequestStatus.fromValue("New"))
        assertEquals(RequestStatus.IN_PROGRESS, RequestStatus.fromValue("On Hold"))
        assertEquals(RequestStatus.COMPLETED, RequestStatus.fromValue("Closed - Won"))
        // "reopened" holds "open", checked first; unknown and missing values are SENT
        assertEquals(RequestStatus.SENT, RequestStatus.fromValue("Reopened"))
        assertEquals(RequestStatus.SENT, RequestStatus.fromValue("whatever"))
        assertEquals(RequestStatus.SENT, RequestStatus.fromValue(null))
    }
}
