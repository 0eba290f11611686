/*
 * Lists the about-you categories with their title strings.
 */
package qualaza.lamborghini.ui.widget.edit_profile.account.about_you

enum class AboutYouCategoryItemTitle(val title: String) {
    HOBBIES("about_your_hobbies"),
    SPORTS("about_you_sports"),
    INDUSTRY("about_you_industry"),
    OCCUPATION("about_you_occupation");

    companion object {
        /**
         * Matches the constant name ignoring case, so "Sports" gives SPORTS, but
         * "about_you_sports" or null gives null.
         */
        fun getByValue(value: String?): AboutYouCategoryItemTitle? {
            return values().find {
                it.toString().lowercase() == value?.lowercase()
            }
        }
    }
}
