/*
 * Binds item_dashboard_background, exposing four LamboImageView fields, a LamboTextView label and
 * an ImageView selection indicator. bind resolves the six children under the ConstraintLayout root
 * in declaration order and returns a binding only when all six are found. Otherwise it throws a
 * NullPointerException whose message carries the resource name of the first missing ID. Both
 * inflate paths end in bind, so the same check applies to a freshly inflated view and to one
 * passed to bind directly.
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
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemDashboardBackgroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView bgImage;

  @NonNull
  public final LamboImageView bgImageDay;

  @NonNull
  public final LamboImageView bgImageNight;

  @NonNull
  public final LamboTextView bgName;

  @NonNull
  public final LamboImageView icgif;

  @NonNull
  public final ImageView selectedIndicator;

  private ItemDashboardBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView bgImage, @NonNull LamboImageView bgImageDay,
      @NonNull LamboImageView bgImageNight, @NonNull LamboTextView bgName,
      @NonNull LamboImageView icgif, @NonNull ImageView selectedIndicator) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.bgImageDay = bgImageDay;
    this.bgImageNight = bgImageNight;
    this.bgName = bgName;
    this.icgif = icgif;
    this.selectedIndicator = selectedIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is left to the explicit addView below, so the
    // returned binding wraps the item root, not parent. A null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.item_dashboard_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardBackgroundBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // Layout IDs here use underscores while fields use camel case. A change to an ID in the
      // layout must be matched in these R.id references.
      id = R.id.bg_image;
      LamboImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.bg_image_day;
      LamboImageView bgImageDay = ViewBindings.findChildViewById(rootView, id);
      if (bgImageDay == null) {
        break missingId;
      }

      id = R.id.bg_image_night;
      LamboImageView bgImageNight = ViewBindings.findChildViewById(rootView, id);
      if (bgImageNight == null) {
        break missingId;
      }

      id = R.id.bg_name;
      LamboTextView bgName = ViewBindings.findChildViewById(rootView, id);
      if (bgName == null) {
        break missingId;
      }

      id = R.id.icgif;
      LamboImageView icgif = ViewBindings.findChildViewById(rootView, id);
      if (icgif == null) {
        break missingId;
      }

      id = R.id.selected_indicator;
      ImageView selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      // Each lookup result is non-null by this point. The cast requires the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ItemDashboardBackgroundBinding((ConstraintLayout) rootView, bgImage, bgImageDay,
          bgImageNight, bgName, icgif, selectedIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
