/*
 * Gives typed access to the views of the widget_edit_profile_about_you layout: its
 * ConstraintLayout root plus five children held as public final fields. Both inflate overloads end
 * in bind, and bind can also be given a view inflated elsewhere. bind looks up each child in a
 * fixed order and builds the object only after all of them are found, so an instance never holds a
 * null view; otherwise it throws, naming the first id it could not find.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetEditProfileAboutYouBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView ivGoldExagon;

  @NonNull
  public final RecyclerView rvAboutYourCategory;

  @NonNull
  public final LamboTextView tvAboutYouDescr;

  @NonNull
  public final LamboTextView tvAboutYouTitle;

  @NonNull
  public final View vBottomDivider;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only once every
   * lookup has returned non-null.
   */
  private WidgetEditProfileAboutYouBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView ivGoldExagon, @NonNull RecyclerView rvAboutYourCategory,
      @NonNull LamboTextView tvAboutYouDescr, @NonNull LamboTextView tvAboutYouTitle,
      @NonNull View vBottomDivider) {
    this.rootView = rootView;
    this.ivGoldExagon = ivGoldExagon;
    this.rvAboutYourCategory = rvAboutYourCategory;
    this.tvAboutYouDescr = tvAboutYouDescr;
    this.tvAboutYouTitle = tvAboutYouTitle;
    this.vBottomDivider = vBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditProfileAboutYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditProfileAboutYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and attaching is left to
    // addView; a true attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.widget_edit_profile_about_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditProfileAboutYouBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivGoldExagon;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id, which is what the break tests for.
      LamboImageView ivGoldExagon = ViewBindings.findChildViewById(rootView, id);
      if (ivGoldExagon == null) {
        break missingId;
      }

      id = R.id.rvAboutYourCategory;
      RecyclerView rvAboutYourCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvAboutYourCategory == null) {
        break missingId;
      }

      id = R.id.tvAboutYouDescr;
      LamboTextView tvAboutYouDescr = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutYouDescr == null) {
        break missingId;
      }

      id = R.id.tvAboutYouTitle;
      LamboTextView tvAboutYouTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutYouTitle == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new WidgetEditProfileAboutYouBinding((ConstraintLayout) rootView, ivGoldExagon,
          rvAboutYourCategory, tvAboutYouDescr, tvAboutYouTitle, vBottomDivider);
    }
    // Example: if ivGoldExagon is found but rvAboutYourCategory is not, id still holds
    // R.id.rvAboutYourCategory when the break fires, so the message ends with that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
