/*
 * Holds typed references to the three views of one simple_multi_selection_edit_profile_item row: a
 * check image, the root container and the item text. inflate builds the layout and passes its root
 * to bind. bind looks up imgChecked and txtItem by id, uses the root as layoutMain, and throws
 * naming the first id it cannot find.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class SimpleMultiSelectionEditProfileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView imgChecked;

  /**
   * Same object as the root returned by getRoot; bind does not look it up by id.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final LamboTextView txtItem;

  private SimpleMultiSelectionEditProfileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView imgChecked, @NonNull ConstraintLayout layoutMain,
      @NonNull LamboTextView txtItem) {
    this.rootView = rootView;
    this.imgChecked = imgChecked;
    this.layoutMain = layoutMain;
    this.txtItem = txtItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleMultiSelectionEditProfileItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleMultiSelectionEditProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached first; when attachToParent is true the root is added afterwards,
    // which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.simple_multi_selection_edit_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleMultiSelectionEditProfileItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imgChecked;
      LamboImageView imgChecked = ViewBindings.findChildViewById(rootView, id);
      if (imgChecked == null) {
        break missingId;
      }

      // No lookup or null check here; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.txtItem;
      LamboTextView txtItem = ViewBindings.findChildViewById(rootView, id);
      if (txtItem == null) {
        // When imgChecked was found but txtItem was not, id holds R.id.txtItem at this break, so
        // the message names txtItem.
        break missingId;
      }

      return new SimpleMultiSelectionEditProfileItemBinding((ConstraintLayout) rootView, imgChecked,
          layoutMain, txtItem);
    }
    // getResourceName gives the full resource name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
