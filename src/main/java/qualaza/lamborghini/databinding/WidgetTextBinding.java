/*
 * Binds the widget_text layout to a holder with a divider view, the imgGo image, a shimmer
 * container and the txtGo text. inflate creates the view tree and passes it to bind. bind looks up
 * the four children in order and throws, naming the first id it cannot find. The root
 * ConstraintLayout has no public field of its own and is reached only through getRoot.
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

public final class WidgetTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divText;

  @NonNull
  public final ImageView imgGo;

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
    // No parent is given, so the root comes back detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root. When attachToParent is
    // true, addView attaches it and parent must not be null.
    View root = inflater.inflate(R.layout.widget_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so a break leaves the failed id for the error message.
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

      // The root cast happens only after all four lookups succeed, so a root of the wrong type
      // fails with ClassCastException only when every child exists.
      return new WidgetTextBinding((ConstraintLayout) rootView, divText, imgGo, shimmerLay, txtGo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, even if later ones are absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
