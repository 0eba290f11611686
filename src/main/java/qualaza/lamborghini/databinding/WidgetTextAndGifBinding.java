/*
 * Wraps the widget_text_and_gif layout in a holder of typed view references: the firstLine, l2 and
 * l3 texts plus title and subtitle, a gif image, the widgetRotateBg image, a shimmer container and
 * an inner layout_vsr layout. Both inflate overloads funnel into bind. bind finds eight children
 * by id in a fixed order and throws on the first absent one, so a returned holder has every field
 * set. The root ConstraintLayout serves both getRoot and the public layout field.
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

import com.facebook.shimmer.ShimmerFrameLayout;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetTextAndGifBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView firstLine;

  @NonNull
  public final ImageView gifImage;

  @NonNull
  public final LamboTextView l2;

  @NonNull
  public final LamboTextView l3;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ConstraintLayout layoutVsr;

  @NonNull
  public final ShimmerFrameLayout shimmerLayVsr;

  @NonNull
  public final LamboTextView subtitle;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final LamboImageView widgetRotateBg;

  private WidgetTextAndGifBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView firstLine, @NonNull ImageView gifImage, @NonNull LamboTextView l2,
      @NonNull LamboTextView l3, @NonNull ConstraintLayout layout,
      @NonNull ConstraintLayout layoutVsr, @NonNull ShimmerFrameLayout shimmerLayVsr,
      @NonNull LamboTextView subtitle, @NonNull LamboTextView title,
      @NonNull LamboImageView widgetRotateBg) {
    this.rootView = rootView;
    this.firstLine = firstLine;
    this.gifImage = gifImage;
    this.l2 = l2;
    this.l3 = l3;
    this.layout = layout;
    this.layoutVsr = layoutVsr;
    this.shimmerLayVsr = shimmerLayVsr;
    this.subtitle = subtitle;
    this.title = title;
    this.widgetRotateBg = widgetRotateBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTextAndGifBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and its layout_* attributes are not
    // applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTextAndGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, comes back. The optional attach
    // is done by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_text_and_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTextAndGifBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after any break it names the view that was not found.
      id = R.id.firstLine;
      LamboTextView firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.gifImage;
      ImageView gifImage = ViewBindings.findChildViewById(rootView, id);
      if (gifImage == null) {
        break missingId;
      }

      id = R.id.l2;
      LamboTextView l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.l3;
      LamboTextView l3 = ViewBindings.findChildViewById(rootView, id);
      if (l3 == null) {
        break missingId;
      }

      // layout is the root cast, not a lookup, so it cannot be missing. A non-ConstraintLayout
      // root throws ClassCastException here, after the first four lookups succeed.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // layoutVsr is a separate descendant found by id, distinct from the root layout field even
      // though both are ConstraintLayouts.
      id = R.id.layout_vsr;
      ConstraintLayout layoutVsr = ViewBindings.findChildViewById(rootView, id);
      if (layoutVsr == null) {
        break missingId;
      }

      // The resource id is shimmerLay_vsr while the field is shimmerLayVsr; renaming the id in the
      // layout changes both this constant and the field.
      id = R.id.shimmerLay_vsr;
      ShimmerFrameLayout shimmerLayVsr = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayVsr == null) {
        break missingId;
      }

      id = R.id.subtitle;
      LamboTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.widget_rotate_bg;
      LamboImageView widgetRotateBg = ViewBindings.findChildViewById(rootView, id);
      if (widgetRotateBg == null) {
        break missingId;
      }

      // All eight looked-up views are non-null here, and rootView and layout are the same object.
      return new WidgetTextAndGifBinding((ConstraintLayout) rootView, firstLine, gifImage, l2, l3,
          layout, layoutVsr, shimmerLayVsr, subtitle, title, widgetRotateBg);
    }
    // The message carries the full resource name, e.g. "qualaza.lamborghini:id/layout_vsr".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
