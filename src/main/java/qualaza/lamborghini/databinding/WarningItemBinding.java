/*
 * Binds the warning_item layout, whose ConstraintLayout root holds a Guideline, an icon, an image
 * button, title and description texts, and a separator View. bind finds all six by id before
 * anything is built, so a WarningItemBinding exists only when every one of those views is present.
 * Callers get one through either inflate overload, which both end in bind, or by calling bind on a
 * view inflated elsewhere.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WarningItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final AppCompatImageView imvWarning;

  @NonNull
  public final AppCompatImageButton imvWarningAction;

  @NonNull
  public final LamboTextView txtDescription;

  @NonNull
  public final LamboTextView txtTitle;

  @NonNull
  public final View warningSeparateView;

  private WarningItemBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline4,
      @NonNull AppCompatImageView imvWarning, @NonNull AppCompatImageButton imvWarningAction,
      @NonNull LamboTextView txtDescription, @NonNull LamboTextView txtTitle,
      @NonNull View warningSeparateView) {
    this.rootView = rootView;
    this.guideline4 = guideline4;
    this.imvWarning = imvWarning;
    this.imvWarningAction = imvWarningAction;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
    this.warningSeparateView = warningSeparateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, which skips the addView call below; the root then has no
    // parent-derived layout params until it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarningItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.warning_item, parent, false);
    // attachToParent true with a null parent would call addView on null, so callers that attach
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // The Guideline is checked first, and each failed check breaks at once, so a layout missing
      // both guideline4 and txtTitle reports only guideline4.
      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.imvWarning;
      AppCompatImageView imvWarning = ViewBindings.findChildViewById(rootView, id);
      if (imvWarning == null) {
        break missingId;
      }

      id = R.id.imvWarningAction;
      AppCompatImageButton imvWarningAction = ViewBindings.findChildViewById(rootView, id);
      if (imvWarningAction == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      LamboTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      LamboTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.warning_separate_view;
      View warningSeparateView = ViewBindings.findChildViewById(rootView, id);
      if (warningSeparateView == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout is the last step, so a wrong root type shows up
      // only after every child lookup has succeeded.
      return new WarningItemBinding((ConstraintLayout) rootView, guideline4, imvWarning,
          imvWarningAction, txtDescription, txtTitle, warningSeparateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message ends in the resource name,
    // for example package:id/warning_separate_view when the separator is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
