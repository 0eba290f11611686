/*
 * Holds the fragment_home_page layout's ConstraintLayout root, a LinearLayout, a ScrollView and a
 * nested binding for an included action bar view. bind resolves each child by id. The action bar's
 * view is handed to ActionbarHomeBinding.bind, so the field exposes that binding rather than the
 * raw view.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class FragmentHomePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the other fields, this is a binding object, built from the child view with id
   * R.id.actionbar_homepage.
   */
  @NonNull
  public final ActionbarHomeBinding actionbarHomepage;

  @NonNull
  public final LinearLayout mainlayoutHomepage;

  @NonNull
  public final ScrollView scrollviewHomePage;

  private FragmentHomePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarHomeBinding actionbarHomepage,
      @NonNull LinearLayout mainlayoutHomepage, @NonNull ScrollView scrollviewHomePage) {
    this.rootView = rootView;
    this.actionbarHomepage = actionbarHomepage;
    this.mainlayoutHomepage = mainlayoutHomepage;
    this.scrollviewHomePage = scrollviewHomePage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own root for bind; the parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_home_page, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to a single error path that reports the missing view id.
    int id;
    missingId: {
      id = R.id.actionbar_homepage;
      View actionbarHomepage = ViewBindings.findChildViewById(rootView, id);
      if (actionbarHomepage == null) {
        break missingId;
      }
      // A failure inside ActionbarHomeBinding.bind propagates from this call and does not pass
      // through the missingId path below, so its message is whatever that method produces.
      ActionbarHomeBinding binding_actionbarHomepage = ActionbarHomeBinding.bind(actionbarHomepage);

      id = R.id.mainlayout_homepage;
      LinearLayout mainlayoutHomepage = ViewBindings.findChildViewById(rootView, id);
      if (mainlayoutHomepage == null) {
        break missingId;
      }

      id = R.id.scrollview_homePage;
      ScrollView scrollviewHomePage = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewHomePage == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; otherwise ClassCastException is thrown after
      // all three lookups pass.
      return new FragmentHomePageBinding((ConstraintLayout) rootView, binding_actionbarHomepage,
          mainlayoutHomepage, scrollviewHomePage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
