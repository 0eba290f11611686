/*
 * Inflates the placeholder_details_profile layout, or takes a view tree that is already built, and
 * holds typed references to its divider, its two LamboTextView lines and its ShimmerFrameLayout.
 * Both inflate overloads end in bind. bind looks up each child by id and builds the immutable
 * holder only when all four are present. Otherwise it throws, so a caller never gets a partial
 * binding.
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

import com.facebook.shimmer.ShimmerFrameLayout;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class PlaceholderDetailsProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View div1;

  @NonNull
  public final LamboTextView firstLine;

  @NonNull
  public final LamboTextView secondLine;

  @NonNull
  public final ShimmerFrameLayout shimmerLay;

  /**
   * Private, so every instance comes from bind after all four lookups have succeeded; no field is
   * reassigned afterwards.
   */
  private PlaceholderDetailsProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull View div1, @NonNull LamboTextView firstLine, @NonNull LamboTextView secondLine,
      @NonNull ShimmerFrameLayout shimmerLay) {
    this.rootView = rootView;
    this.div1 = div1;
    this.firstLine = firstLine;
    this.secondLine = secondLine;
    this.shimmerLay = shimmerLay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderDetailsProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false, so parent only supplies layout
   * parameters; the root is then added by hand, which needs a non-null parent whenever
   * attachToParent is true.
   */
  @NonNull
  public static PlaceholderDetailsProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.placeholder_details_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderDetailsProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block while id still holds the id that was not found, so
    // only the first missing view, in the order below, is named.
    missingId: {
      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.firstLine;
      LamboTextView firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new PlaceholderDetailsProfileBinding((ConstraintLayout) rootView, div1, firstLine,
          secondLine, shimmerLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
