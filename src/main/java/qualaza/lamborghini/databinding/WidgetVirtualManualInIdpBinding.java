/*
 * Binds the views of widget_virtual_manual_in_idp to typed final fields. It holds the same
 * guideline, image, text and spacer ids as the plain virtual-manual binding, plus two inner
 * ConstraintLayout containers, a description text and two shimmer views. inflate always ends in
 * bind, which checks every id in a fixed order and either returns a fully filled binding or throws
 * naming the first missing id. The root must be a ConstraintLayout and is kept both as rootView
 * and as mainLayout.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.ui.common.custom_view.ShimmerWidget;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetVirtualManualInIdpBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It is the same reference as mainLayout, since bind passes the cast
   * root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDescrContainer;

  @NonNull
  public final ConstraintLayout clVirtualManualContainer;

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

  /**
   * Typed as plain View, unlike the Space in the plain virtual-manual binding, so any view class
   * carrying this id satisfies the lookup.
   */
  @NonNull
  public final View overlapSpace;

  /**
   * Container from the Facebook Shimmer library, bound like any other required child. A missing
   * view is as fatal here as for any other field.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerDescr;

  @NonNull
  public final ShimmerWidget shimmerWidget;

  @NonNull
  public final TextView txtCarName;

  @NonNull
  public final LamboTextView txtNeverendigPower;

  @NonNull
  public final LamboTextView txtVirtualManualDescr;

  @NonNull
  public final LamboTextView txtVirtualManualSubtitle;

  @NonNull
  public final LamboTextView txtVirtualManualTitle;

  /**
   * Private, so an instance exists only after bind has confirmed all fifteen child views and the
   * root.
   */
  private WidgetVirtualManualInIdpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDescrContainer,
      @NonNull ConstraintLayout clVirtualManualContainer, @NonNull Guideline guideline10,
      @NonNull AppCompatImageView imv360, @NonNull ImageView imvBg, @NonNull ImageView imvVM,
      @NonNull LamboImageView imvVirtualManualImage, @NonNull ConstraintLayout mainLayout,
      @NonNull View overlapSpace, @NonNull ShimmerFrameLayout shimmerDescr,
      @NonNull ShimmerWidget shimmerWidget, @NonNull TextView txtCarName,
      @NonNull LamboTextView txtNeverendigPower, @NonNull LamboTextView txtVirtualManualDescr,
      @NonNull LamboTextView txtVirtualManualSubtitle,
      @NonNull LamboTextView txtVirtualManualTitle) {
    this.rootView = rootView;
    this.clDescrContainer = clDescrContainer;
    this.clVirtualManualContainer = clVirtualManualContainer;
    this.guideline10 = guideline10;
    this.imv360 = imv360;
    this.imvBg = imvBg;
    this.imvVM = imvVM;
    this.imvVirtualManualImage = imvVirtualManualImage;
    this.mainLayout = mainLayout;
    this.overlapSpace = overlapSpace;
    this.shimmerDescr = shimmerDescr;
    this.shimmerWidget = shimmerWidget;
    this.txtCarName = txtCarName;
    this.txtNeverendigPower = txtNeverendigPower;
    this.txtVirtualManualDescr = txtVirtualManualDescr;
    this.txtVirtualManualSubtitle = txtVirtualManualSubtitle;
    this.txtVirtualManualTitle = txtVirtualManualTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetVirtualManualInIdpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetVirtualManualInIdpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, since attachToRoot is fixed at false. Attaching
    // happens through the addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.widget_virtual_manual_in_idp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching before binding means a bind failure throws after the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static WidgetVirtualManualInIdpBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // The label lets each failed lookup jump straight to the error path with id set to the failing
    // id. For example, if shimmerDescr is missing, the eight lookups before it pass, id equals
    // R.id.shimmerDescr at the break, and the message names it.
    missingId: {
      id = R.id.clDescrContainer;
      // The generic lookup is cast to the declared field type on assignment, so a view of the
      // wrong class under this id throws ClassCastException rather than leading to the
      // missing-view error.
      ConstraintLayout clDescrContainer = ViewBindings.findChildViewById(rootView, id);
      if (clDescrContainer == null) {
        break missingId;
      }

      id = R.id.clVirtualManualContainer;
      ConstraintLayout clVirtualManualContainer = ViewBindings.findChildViewById(rootView, id);
      if (clVirtualManualContainer == null) {
        break missingId;
      }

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

      // The root is not searched for but cast, so a non-ConstraintLayout root fails here with
      // ClassCastException after the first seven lookups.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.overlapSpace;
      View overlapSpace = ViewBindings.findChildViewById(rootView, id);
      if (overlapSpace == null) {
        break missingId;
      }

      id = R.id.shimmerDescr;
      ShimmerFrameLayout shimmerDescr = ViewBindings.findChildViewById(rootView, id);
      if (shimmerDescr == null) {
        break missingId;
      }

      id = R.id.shimmerWidget;
      ShimmerWidget shimmerWidget = ViewBindings.findChildViewById(rootView, id);
      if (shimmerWidget == null) {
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

      id = R.id.txtVirtualManualDescr;
      LamboTextView txtVirtualManualDescr = ViewBindings.findChildViewById(rootView, id);
      if (txtVirtualManualDescr == null) {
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

      // Reached only when all fifteen lookups succeed. The root appears twice in the argument
      // list, as rootView and as mainLayout.
      return new WidgetVirtualManualInIdpBinding((ConstraintLayout) rootView, clDescrContainer,
          clVirtualManualContainer, guideline10, imv360, imvBg, imvVM, imvVirtualManualImage,
          mainLayout, overlapSpace, shimmerDescr, shimmerWidget, txtCarName, txtNeverendigPower,
          txtVirtualManualDescr, txtVirtualManualSubtitle, txtVirtualManualTitle);
    }
    // id still holds the value set just before the failing lookup. getResourceName turns it into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a missing view surfaces immediately at bind time rather
    // than later on field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
