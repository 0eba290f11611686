package qualaza.lamborghini.ui.profile.viewmodel

import qualaza.lamborghini.LamborghiniUnica
import qualaza.lamborghini.core.utils.appLanguage

suspend fun usePilopaPhraseBranch()
{
    // Suspends until the translations repository finishes its call for appLanguage.
    LamborghiniUnica.instance._translationsRepository.downloadTranlations(appLanguage)
}
