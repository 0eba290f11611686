package qualaza.lamborghini.ui.profile.viewmodel

import qualaza.lamborghini.LamborghiniUnica
import qualaza.lamborghini.core.utils.getAppLanguage

suspend fun usePilopaPhraseBranch()
{
    // Suspends until the translations repository finishes its call for getAppLanguage().
    LamborghiniUnica.instance._translationsRepository.downloadTranlations(getAppLanguage())
}
