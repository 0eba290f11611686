/*
 * Binds one settings_layout_item row to typed references: a LamboTextView label, an icon
 * ImageView, an expand ImageView, and top and bottom divider views under a ConstraintLayout root.
 * inflate builds the tree and passes its root to bind. bind searches for the five children by id
 * and returns a binding only when every one is found, throwing with the name of the first missing
 * id otherwise.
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

public final class SettingsLayoutItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two dividers are typed as plain View, so any view class with these ids passes bind.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView imvExpand;

  @NonNull
  public final ImageView imvIcon;

  @NonNull
  public final View topDivider;

  @NonNull
  public final LamboTextView txt;

  private SettingsLayoutItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull ImageView imvExpand, @NonNull ImageView imvIcon,
      @NonNull View topDivider, @NonNull LamboTextView txt) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.imvExpand = imvExpand;
    this.imvIcon = imvIcon;
    this.topDivider = topDivider;
    this.txt = txt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent by hand after inflation, and only when attachToParent is true; a
   * null parent with true throws at addView.
   */
  @NonNull
  public static SettingsLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsLayoutItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The checks run bottomDivider, imvExpand, imvIcon, topDivider, txt. With imvIcon and txt both
    // missing, the break happens at imvIcon and txt is never searched.
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.imvExpand;
      ImageView imvExpand = ViewBindings.findChildViewById(rootView, id);
      if (imvExpand == null) {
        break missingId;
      }

      id = R.id.imvIcon;
      ImageView imvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvIcon == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.txt;
      LamboTextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new SettingsLayoutItemBinding((ConstraintLayout) rootView, bottomDivider, imvExpand,
          imvIcon, topDivider, txt);
    }
    // id still holds the failed lookup's id. Its resource name becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
