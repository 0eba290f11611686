/*
 * Gives typed access to the views of the fragment_your_experience_units layout: two profile text
 * inputs for length and temperature, a progress bar and a toolbar. inflate inflates the layout and
 * then binds it. bind checks the four children in order and either returns a fully populated
 * holder or throws, naming the first absent id.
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

public final class FragmentYourExperienceUnitsBinding implements ViewBinding {
  /**
   * Root of the inflated layout: the view getRoot returns, and the one callers attach or set as
   * content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboProfileTextInput inputLength;

  @NonNull
  public final LamboProfileTextInput inputTemperature;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LamboToolbar toolbar;

  private FragmentYourExperienceUnitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboProfileTextInput inputLength,
      @NonNull LamboProfileTextInput inputTemperature, @NonNull ProgressBar progressBar,
      @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.inputLength = inputLength;
    this.inputTemperature = inputTemperature;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYourExperienceUnitsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout width, height and margin attributes are not applied,
    // because the inflater has no parent to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYourExperienceUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_your_experience_units, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYourExperienceUnitsBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // A break jumps past the return to the throw below; id still holds the lookup that just
    // failed, for example R.id.progressBar when the progress bar is absent but both inputs were
    // found.
    missingId: {
      id = R.id.inputLength;
      LamboProfileTextInput inputLength = ViewBindings.findChildViewById(rootView, id);
      if (inputLength == null) {
        break missingId;
      }

      id = R.id.inputTemperature;
      LamboProfileTextInput inputTemperature = ViewBindings.findChildViewById(rootView, id);
      if (inputTemperature == null) {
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

      // The cast assumes the bound root is a ConstraintLayout; any other root type fails here with
      // ClassCastException.
      return new FragmentYourExperienceUnitsBinding((ConstraintLayout) rootView, inputLength,
          inputTemperature, progressBar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
