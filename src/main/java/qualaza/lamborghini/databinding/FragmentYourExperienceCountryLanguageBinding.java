/*
 * Gives typed access to the two LamboProfileTextInput fields, the ProgressBar and the LamboToolbar
 * of R.layout.fragment_your_experience_country_language. inflate ends in bind, which looks up
 * these four ids under the root in order and throws naming the first absent one. The root is cast
 * to ConstraintLayout and the private constructor called only when all four are found.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboProfileTextInput;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentYourExperienceCountryLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboProfileTextInput inputCountry;

  @NonNull
  public final LamboProfileTextInput inputLanguage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as LamboToolbar, so the lookup at R.id.toolbar casts to it; a view of another class
   * there throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LamboToolbar toolbar;

  private FragmentYourExperienceCountryLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboProfileTextInput inputCountry, @NonNull LamboProfileTextInput inputLanguage,
      @NonNull ProgressBar progressBar, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.inputCountry = inputCountry;
    this.inputLanguage = inputLanguage;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYourExperienceCountryLanguageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYourExperienceCountryLanguageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand keeps the returned view the layout root that bind
    // needs, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_your_experience_country_language, parent, false);
    // Requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYourExperienceCountryLanguageBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.inputCountry;
      LamboProfileTextInput inputCountry = ViewBindings.findChildViewById(rootView, id);
      if (inputCountry == null) {
        break missingId;
      }

      id = R.id.inputLanguage;
      LamboProfileTextInput inputLanguage = ViewBindings.findChildViewById(rootView, id);
      if (inputLanguage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed.
      return new FragmentYourExperienceCountryLanguageBinding((ConstraintLayout) rootView,
          inputCountry, inputLanguage, progressBar, toolbar);
    }
    // If inputLanguage is the first absent view, inputCountry has passed, id is
    // R.id.inputLanguage, and progressBar and toolbar are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
