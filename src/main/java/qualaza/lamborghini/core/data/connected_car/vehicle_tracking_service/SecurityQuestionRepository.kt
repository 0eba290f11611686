package qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service

/**
 * The security questions a VTS activation offers. VTSActivationViewModel reads the keys as
 * translation keys (shown through translateKey) and looks a chosen question's displayed text up in
 * each key's texts.
 */
interface SecurityQuestionRepository {
    /**
     * Question translation key to the question's texts (one a language).
     */
    fun getSecurityQuestions(): Map<String, List<String>>
}
