/*
 * Holds typed references to the three views of one simple_multi_selection_item row: a check image,
 * the root container and the item text. inflate builds the layout and hands its root to bind. bind
 * finds imgChecked and txtItem by id, uses the root itself as layoutMain, and throws naming the
 * first id that is missing.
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

public final class SimpleMultiSelectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView imgChecked;

  /**
   * Same object as getRoot(); taken from the root by a cast, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final LamboTextView txtItem;

  private SimpleMultiSelectionItemBinding(@NonNull ConstraintLayout rootView,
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
  public static SimpleMultiSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleMultiSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached first; the root is added to parent only when asked, and a null parent
    // with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.simple_multi_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleMultiSelectionItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imgChecked;
      LamboImageView imgChecked = ViewBindings.findChildViewById(rootView, id);
      if (imgChecked == null) {
        // If imgChecked is missing, the txtItem lookup is skipped and the message names
        // imgChecked.
        break missingId;
      }

      // Throws ClassCastException instead of the missing-view error if the root is not a
      // ConstraintLayout.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.txtItem;
      LamboTextView txtItem = ViewBindings.findChildViewById(rootView, id);
      if (txtItem == null) {
        break missingId;
      }

      return new SimpleMultiSelectionItemBinding((ConstraintLayout) rootView, imgChecked,
          layoutMain, txtItem);
    }
    // getResourceName supplies the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
