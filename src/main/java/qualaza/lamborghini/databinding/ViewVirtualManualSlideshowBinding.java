/*
 * Binds a ConstraintLayout-rooted slideshow layout with a TabLayout, a caption text and a
 * ViewPager2 for images. The inflate overloads create the view tree and delegate to bind, which
 * resolves the three children in order and returns a binding only when all exist. This binding
 * does not connect the tabs to the pager.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import qualaza.lamborghini.R;

public final class ViewVirtualManualSlideshowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView txtText;

  @NonNull
  public final ViewPager2 vpImages;

  private ViewVirtualManualSlideshowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull TextView txtText, @NonNull ViewPager2 vpImages) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.txtText = txtText;
    this.vpImages = vpImages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVirtualManualSlideshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVirtualManualSlideshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attachment stays off here. addView below does the
    // attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_virtual_manual_slideshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVirtualManualSlideshowBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block on the first one missing.
    int id;
    missingId: {
      // Order matters only for the error: a layout lacking both tab_layout and vpImages reports
      // tab_layout.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.txtText;
      TextView txtText = ViewBindings.findChildViewById(rootView, id);
      if (txtText == null) {
        break missingId;
      }

      id = R.id.vpImages;
      ViewPager2 vpImages = ViewBindings.findChildViewById(rootView, id);
      if (vpImages == null) {
        break missingId;
      }

      // All three views are non-null here. The cast assumes a ConstraintLayout root.
      return new ViewVirtualManualSlideshowBinding((ConstraintLayout) rootView, tabLayout, txtText,
          vpImages);
    }
    // Reached after a break, with id naming the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
