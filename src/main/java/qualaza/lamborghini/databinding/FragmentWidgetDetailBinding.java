/*
 * Binds the fragment_widget_detail layout to typed fields: a frame container, a linear layout, a
 * scroll view and a toolbar under a constraint layout root. Callers either inflate the layout here
 * or give bind an already inflated root. bind resolves four ids in order and builds the binding
 * only when all are found. Otherwise it throws with the name of the first absent id, so no field
 * of a returned instance is null.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentWidgetDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FrameLayout, so a view with this id of a different class fails inside bind rather
   * than later.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout mainlayoutHomepage;

  @NonNull
  public final ScrollView scrollViewActivityDetail;

  @NonNull
  public final LamboToolbar toolbar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private FragmentWidgetDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull LinearLayout mainlayoutHomepage,
      @NonNull ScrollView scrollViewActivityDetail, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.mainlayoutHomepage = mainlayoutHomepage;
    this.scrollViewActivityDetail = scrollViewActivityDetail;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes have no layout params to apply to and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here: with true, inflate would return the parent and bind
    // would search the wrong view. Adding the view manually keeps the layout root as the value
    // bound below.
    View root = inflater.inflate(R.layout.fragment_widget_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked in the order container, mainlayout_homepage, scroll_view_activity_detail, toolbar.
      // For example, with only the scroll view absent, id ends as R.id.scroll_view_activity_detail
      // and the toolbar is never looked up.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.mainlayout_homepage;
      LinearLayout mainlayoutHomepage = ViewBindings.findChildViewById(rootView, id);
      if (mainlayoutHomepage == null) {
        break missingId;
      }

      id = R.id.scroll_view_activity_detail;
      ScrollView scrollViewActivityDetail = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewActivityDetail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root class throws
      // ClassCastException here rather than the missing-view exception.
      return new FragmentWidgetDetailBinding((ConstraintLayout) rootView, container,
          mainlayoutHomepage, scrollViewActivityDetail, toolbar);
    }
    // The resolved name has the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
