/*
 * Wraps the string keys that name individual roles-and-rights parameters, and keeps a catalogue of
 * known keys as shared constants. Each constant is a ParameterId built once in the companion
 * object. Because the class is a data class, any two instances with the same rawValue are equal
 * and hash alike, whether they come from a constant or from a fresh constructor call. Several
 * constants under different names carry the same raw string, so they are interchangeable in
 * comparisons and map lookups.
 */
package technology.cariad.cat.mbb.rolesandrights

/**
 * Only rawValue takes part in equals, hashCode and toString. The constructor takes any string,
 * empty included, without checks.
 */
data class ParameterId(
    val rawValue: String
) {
    /**
     * The constructor stays public, so ids missing from this list can still be made, and such an
     * id equals a constant whenever its text matches.
     */
    companion object {
        public val auxDisclaimerRequired: ParameterId = ParameterId("auxDisclaimerRequired")
        /**
         * Kotlin property names need not match the raw key: this one is reached as
         * timerAdjustTimeStep but compares as "stepSizeAdjustingTimerTime".
         */
        public val timerAdjustTimeStep: ParameterId = ParameterId("stepSizeAdjustingTimerTime")
        public val heaterSourceSelectionAllowed: ParameterId = ParameterId("heaterSourceSelectionAllowed")

        public val climateTimerCount: ParameterId = ParameterId("climateTimerCount")

        public val chargeTimerCount: ParameterId = ParameterId("chargeTimerCount")

        /**
         * These four raw keys are repeated by the remoteDepartureTimer constants below, so for
         * example zoneSettingSupportedFrontLeft ==
         * remoteDepartureTimerZoneSettingSupportedFrontLeft is true.
         */
        public val zoneSettingSupportedFrontLeft: ParameterId = ParameterId("zoneSettingSupportedFL")
        public val zoneSettingSupportedFrontRight: ParameterId = ParameterId("zoneSettingSupportedFR")
        public val zoneSettingSupportedRearLeft: ParameterId = ParameterId("zoneSettingSupportedRL")
        public val zoneSettingSupportedRearRight: ParameterId = ParameterId("zoneSettingSupportedRR")
        public val mirrorWindowHeatingSupported: ParameterId = ParameterId("mirrorWindowHeatingSupported")
        public val changeTargetTemperatureSupported: ParameterId = ParameterId("changeTargetTemperatureSupported")
        public val allowMultipleClimatisationTimers: ParameterId = ParameterId("allowMultipleClimatisationTimers")

        public val vehicleStatusReportOilInfoSupported: ParameterId = ParameterId("oilInfoSupported")
        public val vehicleStatusReportOilLevelSupported: ParameterId = ParameterId("oilLevelSupported")
        public val vehicleStatusReportWarningMessagesSupported: ParameterId = ParameterId("warningMessagesSupported")
        /**
         * The VSR suffix here, and the RBC suffix on remoteBatteryChargeElectricRangeSupported,
         * keep the two electric range keys unequal.
         */
        public val vehicleStatusReportElectricRangeSupported: ParameterId = ParameterId("electricRangeSupportedVSR")
        public val vehicleStatusReportFuelLevelSupported: ParameterId = ParameterId("fuelLevelSupported")
        public val vehicleStatusReportCombustionRangeSupported: ParameterId = ParameterId("combustionRangeSupported")

        public val remoteBatteryChargeElectricRangeSupported: ParameterId = ParameterId("electricRangeSupportedRBC")
        public val remoteBatteryChargeMapGreenBlinkToGreenPulse: ParameterId = ParameterId("ledGreenBlink2GreenPulse")
        public val remoteBatteryChargeChargingModeSupported: ParameterId = ParameterId("chargingModeSupported")
        public val remoteBatteryChargeChargeRateSupported: ParameterId = ParameterId("chargeRateSupported")
        public val remoteBatteryChargeChargingPowerSupported: ParameterId = ParameterId("chargingPowerSupported")
        public val remoteBatteryChargeChargeTargetTimeSupported: ParameterId = ParameterId("chargeTargetTimeSupported")
        public val remoteBatteryChargeChargeModeSelectionSupported: ParameterId = ParameterId("chargeModeSelectionSupported")
        public val remoteBatteryChargeMaxRemainingChargingTime: ParameterId = ParameterId("maxRemainingChargingTime")

        public val remotePretripClimatisationRemainingTimeSupported: ParameterId = ParameterId("remainingClimateTimeSupported")

        public val remoteProfileTimerMaximumNumberOfActiveProfiles: ParameterId = ParameterId("maxNumberOfProfiles")
        public val remoteProfileTimerMinimalStateOfCharge: ParameterId = ParameterId("minSOCActivated")
        public val remoteProfileTimerStateOfChargeStepsize: ParameterId = ParameterId("stepSizeAdjustingTargetSOC")
        public val remoteProfileTimerMinimalTargetStateOfCharge: ParameterId = ParameterId("minValueTargetSOC")
        public val remoteProfileTimerIsUsePrivateCurrentSupported: ParameterId = ParameterId("usePrivateCurrentSupported")

        public val remoteDepartureTimerZoneSettingSupportedFrontLeft: ParameterId = ParameterId("zoneSettingSupportedFL")
        public val remoteDepartureTimerZoneSettingSupportedFrontRight: ParameterId = ParameterId("zoneSettingSupportedFR")
        public val remoteDepartureTimerZoneSettingSupportedRearLeft: ParameterId = ParameterId("zoneSettingSupportedRL")
        public val remoteDepartureTimerZoneSettingSupportedRearRight: ParameterId = ParameterId("zoneSettingSupportedRR")

        public val remoteTripStatisticsZeroEmissionDistanceSupported: ParameterId = ParameterId("zeroEmissionDistanceSupported")
        public val remoteTripStatisticsFuelConsumptionSupported: ParameterId = ParameterId("fuelConsumptionSupported")

        /**
         * Speed alert and geofencing share the raw keys "profileCount" and "activeProfileCount". A
         * speed alert id therefore equals the matching geofencing id, and the two cannot be told
         * apart by value.
         */
        public val speedAlertDefinitionListProfileCount: ParameterId = ParameterId("profileCount")
        public val speedAlertDefinitionListActiveProfileCount: ParameterId = ParameterId("activeProfileCount")
        public val geofencingDefinitionListProfileCount: ParameterId = ParameterId("profileCount")
        public val geofencingDefinitionListActiveProfileCount: ParameterId = ParameterId("activeProfileCount")

        public val timerTransformationUtc: ParameterId = ParameterId("timerTransformationUTC")
        /**
         * This key is spelled with underscores, unlike the camel-case keys around it, and the raw
         * text is kept exactly as written.
         */
        public val additionalChargingSettings: ParameterId = ParameterId("additional_charging_settings")
        public val electricConsumptionSupported: ParameterId = ParameterId("electricConsumptionSupported")
    }
}
