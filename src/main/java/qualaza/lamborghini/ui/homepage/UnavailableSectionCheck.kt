/*
 * Predicate that is true when the current user lists the section as unavailable, and false when
 * there is no user.
 */
package qualaza.lamborghini.ui.homepage

class UnavailableSectionCheck(
    private val viewModel: HomepageViewModel,
) : (String) -> Boolean{
    override fun invoke(section: String): Boolean {
        return viewModel.user.value?.unavailableContactUsSections?.contains(section)?: false
    }
}
