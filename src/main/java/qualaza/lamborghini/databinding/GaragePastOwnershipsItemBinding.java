/*
 * Binds one garage past-ownership item: it inflates the garage_past_ownerships_item layout and
 * looks up six required views beneath its ConstraintLayout root, keeping them in final fields.
 * Both inflate overloads end in bind, so every instance comes from bind after all six lookups
 * succeed. Callers read the public view fields directly and use getRoot for the item's top view.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;

public final class GaragePastOwnershipsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final Guideline carImageGuideline;

  @NonNull
  public final LamboImageView pastCarImage;

  @NonNull
  public final AppCompatTextView pastCarName;

  @NonNull
  public final AppCompatTextView pastCarYear;

  @NonNull
  public final ShimmerFrameLayout shimmerLay;

  private GaragePastOwnershipsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bgLayout, @NonNull Guideline carImageGuideline,
      @NonNull LamboImageView pastCarImage, @NonNull AppCompatTextView pastCarName,
      @NonNull AppCompatTextView pastCarYear, @NonNull ShimmerFrameLayout shimmerLay) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.carImageGuideline = carImageGuideline;
    this.pastCarImage = pastCarImage;
    this.pastCarName = pastCarName;
    this.pastCarYear = pastCarYear;
    this.shimmerLay = shimmerLay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GaragePastOwnershipsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GaragePastOwnershipsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout parameters; attaching
    // happens separately below, so a true attachToParent needs a non-null parent or addView
    // throws.
    View root = inflater.inflate(R.layout.garage_past_ownerships_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GaragePastOwnershipsItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first view not found;
    // every break follows an assignment, which satisfies definite assignment for its use after the
    // block.
    int id;
    missingId: {
      id = R.id.bg_layout;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing matches; a view of another class with this ID fails with
      // ClassCastException here rather than at the null check.
      LinearLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.carImageGuideline;
      Guideline carImageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (carImageGuideline == null) {
        break missingId;
      }

      id = R.id.past_car_image;
      LamboImageView pastCarImage = ViewBindings.findChildViewById(rootView, id);
      if (pastCarImage == null) {
        break missingId;
      }

      id = R.id.past_car_name;
      AppCompatTextView pastCarName = ViewBindings.findChildViewById(rootView, id);
      if (pastCarName == null) {
        break missingId;
      }

      id = R.id.past_car_year;
      AppCompatTextView pastCarYear = ViewBindings.findChildViewById(rootView, id);
      if (pastCarYear == null) {
        break missingId;
      }

      id = R.id.shimmerLay;
      ShimmerFrameLayout shimmerLay = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLay == null) {
        break missingId;
      }

      return new GaragePastOwnershipsItemBinding((ConstraintLayout) rootView, bgLayout,
          carImageGuideline, pastCarImage, pastCarName, pastCarYear, shimmerLay);
    }
    // Example: if past_car_year is absent, id is still R.id.past_car_year, and getResourceName
    // turns it into its package:id/past_car_year form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
