/*
 * Binds the item_virtual_car layout to typed references: a Guideline, two LamboImageViews, an
 * ImageView, two plain Views and three LamboTextViews found under the root, and layoutMain, which
 * is the root itself. inflate produces the tree and always delegates to bind, so the rules are the
 * same however the binding is made. bind checks ids in a fixed order and throws at the first one
 * with no matching descendant, naming it.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemVirtualCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout helper view; it still has to be present under the root, or
   * bind fails.
   */
  @NonNull
  public final Guideline guidelineDivider;

  @NonNull
  public final LamboImageView imgCarOutline;

  @NonNull
  public final LamboImageView imgNoConnection;

  @NonNull
  public final ImageView imgSend;

  /**
   * Same object as rootView; bind assigns it from the cast root.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  /**
   * Typed as plain View, so left and right accept any view class carrying their id, and only a
   * missing id makes bind fail.
   */
  @NonNull
  public final View left;

  @NonNull
  public final View right;

  @NonNull
  public final LamboTextView txtCarName;

  @NonNull
  public final LamboTextView txtSend;

  @NonNull
  public final LamboTextView txtYear;

  private ItemVirtualCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineDivider, @NonNull LamboImageView imgCarOutline,
      @NonNull LamboImageView imgNoConnection, @NonNull ImageView imgSend,
      @NonNull ConstraintLayout layoutMain, @NonNull View left, @NonNull View right,
      @NonNull LamboTextView txtCarName, @NonNull LamboTextView txtSend,
      @NonNull LamboTextView txtYear) {
    this.rootView = rootView;
    this.guidelineDivider = guidelineDivider;
    this.imgCarOutline = imgCarOutline;
    this.imgNoConnection = imgNoConnection;
    this.imgSend = imgSend;
    this.layoutMain = layoutMain;
    this.left = left;
    this.right = right;
    this.txtCarName = txtCarName;
    this.txtSend = txtSend;
    this.txtYear = txtYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVirtualCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVirtualCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater does not attach the view, while a non-null parent still sets its
    // layout params. The addView below attaches only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_virtual_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVirtualCarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so breaking out leaves the failed one. If right
    // is missing, guidelineDivider, imgCarOutline, imgNoConnection, imgSend and left are found
    // first, then id stays R.id.right for the message.
    missingId: {
      id = R.id.guidelineDivider;
      Guideline guidelineDivider = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDivider == null) {
        break missingId;
      }

      id = R.id.imgCarOutline;
      LamboImageView imgCarOutline = ViewBindings.findChildViewById(rootView, id);
      if (imgCarOutline == null) {
        break missingId;
      }

      id = R.id.imgNoConnection;
      LamboImageView imgNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (imgNoConnection == null) {
        break missingId;
      }

      id = R.id.imgSend;
      ImageView imgSend = ViewBindings.findChildViewById(rootView, id);
      if (imgSend == null) {
        break missingId;
      }

      // The child search does not look at the root itself, so the root is cast directly; a root
      // that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.left;
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      View right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.txtCarName;
      LamboTextView txtCarName = ViewBindings.findChildViewById(rootView, id);
      if (txtCarName == null) {
        break missingId;
      }

      id = R.id.txtSend;
      LamboTextView txtSend = ViewBindings.findChildViewById(rootView, id);
      if (txtSend == null) {
        break missingId;
      }

      id = R.id.txtYear;
      LamboTextView txtYear = ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      return new ItemVirtualCarBinding((ConstraintLayout) rootView, guidelineDivider, imgCarOutline,
          imgNoConnection, imgSend, layoutMain, left, right, txtCarName, txtSend, txtYear);
    }
    // getResourceName gives the full name of the first missing id, raised as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
