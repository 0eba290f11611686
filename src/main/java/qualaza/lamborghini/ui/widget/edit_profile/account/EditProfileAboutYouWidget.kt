/*
 * Shows an "about you" section: two labels, a category list and a hexagon image. The list's layout
 * manager and adapter come from the caller. The hexagon stays visible until hobbies, sports,
 * industry and occupation are all filled in.
 */
package qualaza.lamborghini.ui.widget.edit_profile.account

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetEditProfileAboutYouBinding
import qualaza.lamborghini.ui.widget.edit_profile.account.about_you.EditProfileAboutYouCategoryAdapter

class EditProfileAboutYouWidget @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	/**
	 * Inflated without attaching. The init block below adds the root, and it runs after this
	 * initializer, so the binding already exists.
	 */
	private val binding: WidgetEditProfileAboutYouBinding =
		WidgetEditProfileAboutYouBinding.inflate(
			LayoutInflater.from(context), this, false
		)

	init {
		addView(binding.root)
	}

	fun setAboutYouTitle() {
		binding.tvAboutYouTitle.label = ("about_you".translateKey())
		binding.tvAboutYouDescr.label = ("about_you_edit_profile_description".translateKey())
	}

	fun setAboutYouProfileAdapter(
		layoutManager: LinearLayoutManager,
		aboutYouCategoryAdapter: EditProfileAboutYouCategoryAdapter
	) {
		binding.rvAboutYourCategory.layoutManager = layoutManager
		binding.rvAboutYourCategory.adapter = aboutYouCategoryAdapter
	}

	/**
	 * "-" counts as an unset industry or occupation, and a length of 0 counts as no entries. For
	 * example, hobbiesLength 3, sportsLength 0, industry "IT" and occupation "Dev" leave the image
	 * VISIBLE. Only all four being filled hides it.
	 */
	fun setAboutYouHexagonVisibility(hobbiesLength: Int, sportsLength: Int, industry: String, occupation: String) {
		binding.ivGoldExagon.visibility =
			if (hobbiesLength != 0 && sportsLength != 0 && industry != "-" && occupation != "-"
			) View.GONE
			else View.VISIBLE
	}

}
