/*
 * Binds the views of the widget_virtual_manual layout to typed final fields, so callers reach them
 * without doing their own id lookups. Both inflate overloads end in bind, which looks up every
 * view once. A binding object is therefore only built when all of its fields are non-null. The
 * root must be a ConstraintLayout, and it is stored twice, as rootView and as mainLayout, so those
 * two fields hold the same view. No field changes after construction.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetVirtualManualBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same cast root here and to mainLayout, so this and
   * mainLayout are one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final AppCompatImageView imv360;

  @NonNull
  public final ImageView imvBg;

  @NonNull
  public final ImageView imvVM;

  @NonNull
  public final LamboImageView imvVirtualManualImage;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final Space overlapSpace;

  @NonNull
  public final TextView txtCarName;

  @NonNull
  public final LamboTextView txtNeverendigPower;

  @NonNull
  public final LamboTextView txtVirtualManualSubtitle;

  @NonNull
  public final LamboTextView txtVirtualManualTitle;

  /**
   * Private, so bind is the only way to build an instance, and bind calls this only after every
   * lookup has returned a view.
   */
  private WidgetVirtualManualBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline10, @NonNull AppCompatImageView imv360, @NonNull ImageView imvBg,
      @NonNull ImageView imvVM, @NonNull LamboImageView imvVirtualManualImage,
      @NonNull ConstraintLayout mainLayout, @NonNull Space overlapSpace,
      @NonNull TextView txtCarName, @NonNull LamboTextView txtNeverendigPower,
      @NonNull LamboTextView txtVirtualManualSubtitle,
      @NonNull LamboTextView txtVirtualManualTitle) {
    this.rootView = rootView;
    this.guideline10 = guideline10;
    this.imv360 = imv360;
    this.imvBg = imvBg;
    this.imvVM = imvVM;
    this.imvVirtualManualImage = imvVirtualManualImage;
    this.mainLayout = mainLayout;
    this.overlapSpace = overlapSpace;
    this.txtCarName = txtCarName;
    this.txtNeverendigPower = txtNeverendigPower;
    this.txtVirtualManualSubtitle = txtVirtualManualSubtitle;
    this.txtVirtualManualTitle = txtVirtualManualTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetVirtualManualBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and its layout_ attributes have no
    // container to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetVirtualManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater can use parent for layout params while
    // any adding happens in the explicit addView below. If attachToParent is true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.widget_virtual_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetVirtualManualBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor, with id still
    // holding the id that failed. For example, if imvBg is absent, the first two lookups pass, id
    // is R.id.imvBg at the break, and the throw below names it. When several views are missing,
    // only the first in this order is reported.
    missingId: {
      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.imv360;
      AppCompatImageView imv360 = ViewBindings.findChildViewById(rootView, id);
      if (imv360 == null) {
        break missingId;
      }

      id = R.id.imvBg;
      ImageView imvBg = ViewBindings.findChildViewById(rootView, id);
      if (imvBg == null) {
        break missingId;
      }

      id = R.id.imvVM;
      ImageView imvVM = ViewBindings.findChildViewById(rootView, id);
      if (imvVM == null) {
        break missingId;
      }

      id = R.id.imvVirtualManualImage;
      LamboImageView imvVirtualManualImage = ViewBindings.findChildViewById(rootView, id);
      if (imvVirtualManualImage == null) {
        break missingId;
      }

      // mainLayout is the root itself, not one of its children, so it is cast rather than looked
      // up. A root of another type throws ClassCastException here, once the first five lookups
      // have passed.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.overlapSpace;
      Space overlapSpace = ViewBindings.findChildViewById(rootView, id);
      if (overlapSpace == null) {
        break missingId;
      }

      id = R.id.txtCarName;
      TextView txtCarName = ViewBindings.findChildViewById(rootView, id);
      if (txtCarName == null) {
        break missingId;
      }

      id = R.id.txtNeverendigPower;
      LamboTextView txtNeverendigPower = ViewBindings.findChildViewById(rootView, id);
      if (txtNeverendigPower == null) {
        break missingId;
      }

      id = R.id.txtVirtualManualSubtitle;
      LamboTextView txtVirtualManualSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtVirtualManualSubtitle == null) {
        break missingId;
      }

      id = R.id.txtVirtualManualTitle;
      LamboTextView txtVirtualManualTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtVirtualManualTitle == null) {
        break missingId;
      }

      // Reached only when all ten child lookups found their view.
      return new WidgetVirtualManualBinding((ConstraintLayout) rootView, guideline10, imv360, imvBg,
          imvVM, imvVirtualManualImage, mainLayout, overlapSpace, txtCarName, txtNeverendigPower,
          txtVirtualManualSubtitle, txtVirtualManualTitle);
    }
    // getResourceName returns the package:type/entry form, so the message ends in the id entry,
    // such as id/imvBg.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view aborts binding, so no half-filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
