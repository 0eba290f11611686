/*
 * Binds the fragment_changelogs_section layout: a close icon, a Flow helper, a guideline, left and
 * right views, and a ViewPager2. bind looks up six children by id in a fixed order and throws on
 * the first one missing; the remaining field, mainLay, is the root itself. inflate creates the
 * root and routes it through bind, attaching it to a parent only on request.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;

public final class FragmentChangelogsSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView close;

  @NonNull
  public final Flow flow;

  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final View left;

  /**
   * This is always the same object as rootView, so mainLay and getRoot() refer to one view.
   */
  @NonNull
  public final ConstraintLayout mainLay;

  @NonNull
  public final View right;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentChangelogsSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView close, @NonNull Flow flow, @NonNull Guideline guideline25,
      @NonNull View left, @NonNull ConstraintLayout mainLay, @NonNull View right,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.close = close;
    this.flow = flow;
    this.guideline25 = guideline25;
    this.left = left;
    this.mainLay = mainLay;
    this.right = right;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangelogsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangelogsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_changelogs_section, parent, false);
    // The inflater was told not to attach, so this step does it, and it requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangelogsSectionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.close;
      LamboImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      // Guideline and Flow are ConstraintLayout helpers, but they are still found and checked like
      // any other child; a layout lacking either one fails bind.
      id = R.id.guideline25;
      Guideline guideline25 = ViewBindings.findChildViewById(rootView, id);
      if (guideline25 == null) {
        break missingId;
      }

      id = R.id.left;
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      // Taken from the root without a lookup or an id change, so it can never cause a break. If
      // right is then missing, id has already moved on to R.id.right.
      ConstraintLayout mainLay = (ConstraintLayout) rootView;

      id = R.id.right;
      View right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentChangelogsSectionBinding((ConstraintLayout) rootView, close, flow,
          guideline25, left, mainLay, right, viewPager);
    }
    // id still holds the last value assigned before the break, which is the first missing view in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
