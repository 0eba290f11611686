/*
 * Holds typed references to the operation-button loading layout: two custom text lines, a
 * background image and a shimmer container under a ConstraintLayout root. The constructor is
 * private, so instances come only from inflate, which builds the tree and hands it to bind, or
 * from bind directly. bind resolves each child by ID and throws as soon as one is absent.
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
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetOperationButtonLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView firstLine;

  @NonNull
  public final ImageView imvBg;

  /**
   * Not a child lookup: bind stores the cast root here, so parent and getRoot() return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final LamboTextView secondLine;

  @NonNull
  public final ShimmerFrameLayout shimmerLay;

  private WidgetOperationButtonLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView firstLine, @NonNull ImageView imvBg,
      @NonNull ConstraintLayout parent, @NonNull LamboTextView secondLine,
      @NonNull ShimmerFrameLayout shimmerLay) {
    this.rootView = rootView;
    this.firstLine = firstLine;
    this.imvBg = imvBg;
    this.parent = parent;
    this.secondLine = secondLine;
    this.shimmerLay = shimmerLay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetOperationButtonLoadingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetOperationButtonLoadingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; when attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.widget_operation_button_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetOperationButtonLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it naming the first absent view in the order
    // firstLine, imvBg, secondLine, shimmer_lay.
    missingId: {
      id = R.id.firstLine;
      LamboTextView firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.imvBg;
      ImageView imvBg = ViewBindings.findChildViewById(rootView, id);
      if (imvBg == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before secondLine
      // and shimmer_lay are checked.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.secondLine;
      LamboTextView secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      id = R.id.shimmer_lay;
      ShimmerFrameLayout shimmerLay = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLay == null) {
        break missingId;
      }

      return new WidgetOperationButtonLoadingBinding((ConstraintLayout) rootView, firstLine,
          imvBg, parent, secondLine, shimmerLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
