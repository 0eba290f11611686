/*
 * Holds one about-you entry: its category, displayed value and image resource id.
 */
package qualaza.lamborghini.ui.widget.edit_profile.account.about_you

data class AboutYouCategoryItem(val categoryTitle: AboutYouCategoryItemTitle,val categoryValue: String, val categoryImage: Int)
