package qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import qualaza.lamborghini.core.utils.defaultKey
import qualaza.lamborghini.core.utils.translateKey

/**
 * The three VTS security questions under the translation keys the app's VTS sheet uses (one name
 * for both generations), each with the texts the app holds for it: the current language's and the
 * bundled default. The committed Dagger component builds it with the application context.
 */
class SecurityQuestionRepositoryImpl @Inject constructor(
    @ApplicationContext context: Context
) : SecurityQuestionRepository {

    override fun getSecurityQuestions(): Map<String, List<String>> =
        QUESTION_KEYS.associateWith { key -> listOf(key.translateKey(), key.defaultKey()).distinct() }

    private companion object {
        val QUESTION_KEYS = listOf(
            "vts_security_questions_sheet_option_1",
            "vts_security_questions_sheet_option_2",
            "vts_security_questions_sheet_option_3",
        )
    }
}
