/*
 * Holds typed references to the divider view, image, shimmer container and text view of the text
 * widget layout. inflate produces the view tree from the layout resource and passes its root to
 * bind. Bind checks the four ids in order and builds the holder only when every one is present. A
 * missing view raises a NullPointerException naming its id.
 */
package com.dorrabex.qualaza.databinding;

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
import com.dorrabex.qualaza.R;
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.LamboTextView;

public final class WidgetTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divText;

  @NonNull
  public final ImageView imgGo;

  /**
   * A ShimmerFrameLayout from the Facebook shimmer library; binding only finds it and does not
   * start or stop any shimmer.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLay;

  @NonNull
  public final LamboTextView txtGo;

  private WidgetTextBinding(@NonNull ConstraintLayout rootView, @NonNull View divText,
      @NonNull ImageView imgGo, @NonNull ShimmerFrameLayout shimmerLay,
      @NonNull LamboTextView txtGo) {
    this.rootView = rootView;
    this.divText = divText;
    this.imgGo = imgGo;
    this.shimmerLay = shimmerLay;
    this.txtGo = txtGo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only supplies layout params for the root. Adding the root to
    // the parent happens below, once, and only when asked.
    View root = inflater.inflate(R.layout.widget_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.divText;
      View divText = ViewBindings.findChildViewById(rootView, id);
      if (divText == null) {
        break missingId;
      }

      id = R.id.imgGo;
      ImageView imgGo = ViewBindings.findChildViewById(rootView, id);
      if (imgGo == null) {
        break missingId;
      }

      // If divText and imgGo are found but this view is missing, id stays at this value and the
      // message ends with id/shimmer_lay.
      id = R.id.shimmer_lay;
      ShimmerFrameLayout shimmerLay = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLay == null) {
        break missingId;
      }

      id = R.id.txtGo;
      LamboTextView txtGo = ViewBindings.findChildViewById(rootView, id);
      if (txtGo == null) {
        break missingId;
      }

      return new WidgetTextBinding((ConstraintLayout) rootView, divText, imgGo, shimmerLay, txtGo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
