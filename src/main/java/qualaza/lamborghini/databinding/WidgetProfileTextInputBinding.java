/*
 * Gives typed, final references to the views of the widget_profile_text_input layout, so callers
 * reach them without looking each one up again. Both inflate methods build the layout and pass its
 * root to bind. bind finds all eight required children by id and only then calls the private
 * constructor. If a child is not found, bind throws instead of returning a partly filled object.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetProfileTextInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divInput;

  @NonNull
  public final EditText etField;

  @NonNull
  public final ImageView imgLeftDrawable;

  @NonNull
  public final ImageView imgRightDrawable;

  @NonNull
  public final LamboImageView ivGoldExagon;

  @NonNull
  public final LamboTextView txtError;

  @NonNull
  public final LamboTextView txtTitle;

  @NonNull
  public final View vDrawableTextDivider;

  /**
   * Private, so the only way to get an instance is through bind, and each field then holds a view
   * that was actually found under the root.
   */
  private WidgetProfileTextInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divInput, @NonNull EditText etField, @NonNull ImageView imgLeftDrawable,
      @NonNull ImageView imgRightDrawable, @NonNull LamboImageView ivGoldExagon,
      @NonNull LamboTextView txtError, @NonNull LamboTextView txtTitle,
      @NonNull View vDrawableTextDivider) {
    this.rootView = rootView;
    this.divInput = divInput;
    this.etField = etField;
    this.imgLeftDrawable = imgLeftDrawable;
    this.imgRightDrawable = imgRightDrawable;
    this.ivGoldExagon = ivGoldExagon;
    this.txtError = txtError;
    this.txtTitle = txtTitle;
    this.vDrawableTextDivider = vDrawableTextDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same view that was passed to bind, returned as a ConstraintLayout because bind
    // cast it to that type.
    return rootView;
  }

  @NonNull
  public static WidgetProfileTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout parameters for the root
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProfileTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root rather than the
    // parent, and that root is what bind expects. A parent, when given, still supplies the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.widget_profile_text_input, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here, so parent must be non-null whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProfileTextInputBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the view that was not found. For
      // example, if divInput and etField exist but imgLeftDrawable does not, the block exits with
      // id equal to R.id.imgLeftDrawable and the later lookups never run.
      id = R.id.divInput;
      View divInput = ViewBindings.findChildViewById(rootView, id);
      if (divInput == null) {
        break missingId;
      }

      id = R.id.etField;
      // The lookup's result is cast to the declared type on assignment, so a view with this id
      // that is not an EditText throws ClassCastException rather than taking the missing-view
      // path.
      EditText etField = ViewBindings.findChildViewById(rootView, id);
      if (etField == null) {
        break missingId;
      }

      id = R.id.imgLeftDrawable;
      ImageView imgLeftDrawable = ViewBindings.findChildViewById(rootView, id);
      if (imgLeftDrawable == null) {
        break missingId;
      }

      id = R.id.imgRightDrawable;
      ImageView imgRightDrawable = ViewBindings.findChildViewById(rootView, id);
      if (imgRightDrawable == null) {
        break missingId;
      }

      id = R.id.ivGoldExagon;
      LamboImageView ivGoldExagon = ViewBindings.findChildViewById(rootView, id);
      if (ivGoldExagon == null) {
        break missingId;
      }

      id = R.id.txtError;
      LamboTextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      LamboTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vDrawableTextDivider;
      View vDrawableTextDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDrawableTextDivider == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new WidgetProfileTextInputBinding((ConstraintLayout) rootView, divInput, etField,
          imgLeftDrawable, imgRightDrawable, ivGoldExagon, txtError, txtTitle, vDrawableTextDivider);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the layout id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
