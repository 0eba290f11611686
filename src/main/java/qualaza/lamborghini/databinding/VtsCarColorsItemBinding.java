/*
 * Gives typed access to the vts_car_colors_item layout: a CircleView shape, two ImageViews and a
 * text view under a ConstraintLayout root. A caller can either inflate the layout here or bind a
 * view inflated elsewhere. Both routes end in bind, which resolves all four children before
 * calling the private constructor. If any child is missing, bind throws with the resource name of
 * the first one absent.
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

import io.github.florent37.shapeofview.shapes.CircleView;

public final class VtsCarColorsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleView colorShapeView;

  @NonNull
  public final ImageView imvCheck;

  @NonNull
  public final ImageView imvColor;

  @NonNull
  public final LamboTextView txtColor;

  /**
   * Reached only from bind, so every argument is already known to be non-null.
   */
  private VtsCarColorsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleView colorShapeView, @NonNull ImageView imvCheck, @NonNull ImageView imvColor,
      @NonNull LamboTextView txtColor) {
    this.rootView = rootView;
    this.colorShapeView = colorShapeView;
    this.imvCheck = imvCheck;
    this.imvColor = imvColor;
    this.txtColor = txtColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VtsCarColorsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VtsCarColorsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, serves only for layout params. Attaching happens on the next line,
    // so parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.vts_car_colors_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VtsCarColorsItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    // Lookup order is colorShapeView, imvCheck, imvColor, then txtColor, and id tracks the current
    // one. So with only imvColor absent, the message names imvColor.
    missingId: {
      id = R.id.colorShapeView;
      CircleView colorShapeView = ViewBindings.findChildViewById(rootView, id);
      if (colorShapeView == null) {
        break missingId;
      }

      id = R.id.imvCheck;
      ImageView imvCheck = ViewBindings.findChildViewById(rootView, id);
      if (imvCheck == null) {
        break missingId;
      }

      id = R.id.imvColor;
      ImageView imvColor = ViewBindings.findChildViewById(rootView, id);
      if (imvColor == null) {
        break missingId;
      }

      id = R.id.txtColor;
      LamboTextView txtColor = ViewBindings.findChildViewById(rootView, id);
      if (txtColor == null) {
        break missingId;
      }

      return new VtsCarColorsItemBinding((ConstraintLayout) rootView, colorShapeView, imvCheck,
          imvColor, txtColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
