/*
 * Turns the widget_profile_button layout into typed fields. inflate builds the view tree and
 * passes its root to bind. bind finds two ImageViews and two LamboTextViews by id, stops at the
 * first one missing, and otherwise builds the binding. mainLayout is not looked up, because it is
 * the root itself.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Created only through bind, since the constructor is private.
 */
public final class WidgetProfileButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgBtnBackground;

  /**
   * The same object as rootView, set from the cast root in bind.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LamboTextView txtButtonSubtitle;

  @NonNull
  public final LamboTextView txtButtonTitle;

  private WidgetProfileButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgArrow, @NonNull ImageView imgBtnBackground,
      @NonNull ConstraintLayout mainLayout, @NonNull LamboTextView txtButtonSubtitle,
      @NonNull LamboTextView txtButtonTitle) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.imgBtnBackground = imgBtnBackground;
    this.mainLayout = mainLayout;
    this.txtButtonSubtitle = txtButtonSubtitle;
    this.txtButtonTitle = txtButtonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProfileButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProfileButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root rather than the parent,
    // which bind needs. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.widget_profile_button, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProfileButtonBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which the thrown error names.
    int id;
    missingId: {
      id = R.id.imgArrow;
      // The generic result is cast at this assignment, so a view of another type with this id
      // throws ClassCastException.
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.imgBtnBackground;
      ImageView imgBtnBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBackground == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.txtButtonSubtitle;
      LamboTextView txtButtonSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtButtonSubtitle == null) {
        break missingId;
      }

      id = R.id.txtButtonTitle;
      LamboTextView txtButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtButtonTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups above have succeeded.
      return new WidgetProfileButtonBinding((ConstraintLayout) rootView, imgArrow, imgBtnBackground,
          mainLayout, txtButtonSubtitle, txtButtonTitle);
    }
    // id holds the first missing view in field order, so the message names it, e.g.
    // "qualaza.lamborghini:id/imgArrow".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
