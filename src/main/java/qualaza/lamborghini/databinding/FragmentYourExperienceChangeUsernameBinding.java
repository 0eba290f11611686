/*
 * Gives typed access to the views of R.layout.fragment_your_experience_change_username. Both
 * inflate overloads end in bind. bind looks up each required id under the root in a fixed order
 * and throws with the resource name of the first one absent. Only after every lookup passes does
 * it build the instance through the private constructor. The root is stored twice, as rootView and
 * as layoutMain, so those fields hold one object, and all fields are final and set once, tying a
 * binding to the view tree it was made from.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboProfileTextInput;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentYourExperienceChangeUsernameBinding implements ViewBinding {
  /**
   * Returned by getRoot for the ViewBinding contract; the same object as layoutMain.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnSave;

  @NonNull
  public final LamboMaterialButton btnSmallSave;

  @NonNull
  public final ConstraintLayout clBtnsContainer;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LamboProfileTextInput inputUsername;

  /**
   * Filled by casting the root rather than by an id lookup, so bind can never report it missing.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LamboTextView tvChangeUsernameDescr;

  @NonNull
  public final LamboTextView tvChangeUsernameTitle;

  @NonNull
  public final View vBottomLine;

  @NonNull
  public final View vSmallBottomLine;

  /**
   * Private, so instances come only from bind, after every view has been resolved.
   */
  private FragmentYourExperienceChangeUsernameBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnSave, @NonNull LamboMaterialButton btnSmallSave,
      @NonNull ConstraintLayout clBtnsContainer, @NonNull ImageView imgBack,
      @NonNull LamboProfileTextInput inputUsername, @NonNull ConstraintLayout layoutMain,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout toolbar,
      @NonNull LamboTextView tvChangeUsernameDescr, @NonNull LamboTextView tvChangeUsernameTitle,
      @NonNull View vBottomLine, @NonNull View vSmallBottomLine) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnSmallSave = btnSmallSave;
    this.clBtnsContainer = clBtnsContainer;
    this.imgBack = imgBack;
    this.inputUsername = inputUsername;
    this.layoutMain = layoutMain;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvChangeUsernameDescr = tvChangeUsernameDescr;
    this.tvChangeUsernameTitle = tvChangeUsernameTitle;
    this.vBottomLine = vBottomLine;
    this.vSmallBottomLine = vSmallBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYourExperienceChangeUsernameBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so the caller must add getRoot to a
    // view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYourExperienceChangeUsernameBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params while the call still
    // returns the inflated root, not the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_your_experience_change_username, parent, false);
    // Attaching needs a parent: a true flag with a null parent throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYourExperienceChangeUsernameBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out with its id.
    int id;
    missingId: {
      // When several views are absent, the earliest in this order is reported; with btnSave and
      // toolbar both gone, the message names btnSave.
      id = R.id.btnSave;
      LamboMaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSmallSave;
      LamboMaterialButton btnSmallSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSmallSave == null) {
        break missingId;
      }

      id = R.id.clBtnsContainer;
      ConstraintLayout clBtnsContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBtnsContainer == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.inputUsername;
      LamboProfileTextInput inputUsername = ViewBindings.findChildViewById(rootView, id);
      if (inputUsername == null) {
        break missingId;
      }

      // This cast sits mid-sequence, so a root that is not a ConstraintLayout fails with
      // ClassCastException after the first five lookups and before progressBar is searched.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvChangeUsernameDescr;
      LamboTextView tvChangeUsernameDescr = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeUsernameDescr == null) {
        break missingId;
      }

      id = R.id.tvChangeUsernameTitle;
      LamboTextView tvChangeUsernameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeUsernameTitle == null) {
        break missingId;
      }

      id = R.id.vBottomLine;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.vSmallBottomLine;
      View vSmallBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vSmallBottomLine == null) {
        break missingId;
      }

      return new FragmentYourExperienceChangeUsernameBinding((ConstraintLayout) rootView, btnSave,
          btnSmallSave, clBtnsContainer, imgBack, inputUsername, layoutMain, progressBar, toolbar,
          tvChangeUsernameDescr, tvChangeUsernameTitle, vBottomLine, vSmallBottomLine);
    }
    // id still holds the value set just before the break; if only vBottomLine is absent, the nine
    // earlier lookups pass, id is R.id.vBottomLine, and the message ends with a name like
    // ...:id/vBottomLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
