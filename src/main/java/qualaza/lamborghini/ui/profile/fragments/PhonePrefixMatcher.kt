/*
 * Takes a list of countries and finds the first whose prefix matches the user's prefix when '+'
 * signs are ignored. It then loads a drawable named after that country's code and passes the icon,
 * prefix and phone number to the phone input widget.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.ui.widget.edit_profile.account.EditProfilePhoneInputWidget

internal class PhonePrefixMatcher(
  private val userPrefix: String?,
  private val fragment: YourExperiencePersonalInfoFragment,
  private val input: EditProfilePhoneInputWidget?,
  private val userPhone: String?
) : Function1<List<Country>, Unit> {
  override fun invoke(list: List<Country>) {
    var drawable: Drawable? = null
    var drawableId = 0
    var _text: String? = null

    for (it in list) {
      // Prefixes are compared without the leading "+"
      val countryPrefix = it.prefix?.replace("+", "")
      // A null user prefix never matches, so "+39" matches "39" but nothing matches a missing
      // prefix.
      if (countryPrefix != null && countryPrefix == userPrefix?.replace("+", "")) {
        _text = it.prefix
        // getIdentifier returns 0 when no drawable has that name, so the icon stays null while the
        // prefix text is still kept.
        drawableId = fragment.resources.getIdentifier(it.country, "drawable", fragment.requireContext().packageName)
        break
      }
    }

    if (drawableId != 0) {
      drawable = ContextCompat.getDrawable(fragment.requireContext(), drawableId)
    }

    // This runs even with no match, so the widget then gets a null icon and null prefix text.
    input?.setPhoneWidget(drawable, _text, userPhone)
  }
}
