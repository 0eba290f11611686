/*
 * Binds the views of the fragment_around_lamborghini layout to typed final fields, so callers can
 * reach the toolbar, the scroll view, the linear layout, the changelog widget and two news widgets
 * without repeated lookups. Either inflate overload builds the view tree and passes it to bind.
 * Callers that already hold an inflated view can call bind directly. bind resolves each required
 * child by id and only then calls the private constructor. A missing child ends in an exception
 * naming its id, so no field of a returned binding is null.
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
import qualaza.lamborghini.ui.widget.changelogs.ChangelogsWidget;
import qualaza.lamborghini.ui.widget.news.NewsHomeWidget;

public final class FragmentAroundLamborghiniBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot. It is typed as ConstraintLayout
   * because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChangelogsWidget changelogsAroundLamborghini;

  @NonNull
  public final ConstraintLayout clToolbar;

  /**
   * This field and newsAroundLamborghini are both NewsHomeWidget instances and differ only by the
   * id bind looked them up with.
   */
  @NonNull
  public final NewsHomeWidget eventsAroundLamborghini;

  @NonNull
  public final LinearLayout mainlayoutAroundLamborghini;

  @NonNull
  public final NewsHomeWidget newsAroundLamborghini;

  @NonNull
  public final ScrollView scrollviewAroundLamborghini;

  private FragmentAroundLamborghiniBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChangelogsWidget changelogsAroundLamborghini,
      @NonNull ConstraintLayout clToolbar, @NonNull NewsHomeWidget eventsAroundLamborghini,
      @NonNull LinearLayout mainlayoutAroundLamborghini,
      @NonNull NewsHomeWidget newsAroundLamborghini,
      @NonNull ScrollView scrollviewAroundLamborghini) {
    this.rootView = rootView;
    this.changelogsAroundLamborghini = changelogsAroundLamborghini;
    this.clToolbar = clToolbar;
    this.eventsAroundLamborghini = eventsAroundLamborghini;
    this.mainlayoutAroundLamborghini = mainlayoutAroundLamborghini;
    this.newsAroundLamborghini = newsAroundLamborghini;
    this.scrollviewAroundLamborghini = scrollviewAroundLamborghini;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAroundLamborghiniBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAroundLamborghiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. With attachToRoot true, inflate would return the parent instead of
    // the layout's root, so attaching is done by hand below. An attachToParent of true therefore
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_around_lamborghini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAroundLamborghiniBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A null lookup leaves the labeled block early by break. The return inside the block is
    // reached only when all six views were found, and falling out of the block always leads to the
    // throw.
    missingId: {
      id = R.id.changelogs_around_lamborghini;
      ChangelogsWidget changelogsAroundLamborghini = ViewBindings.findChildViewById(rootView, id);
      if (changelogsAroundLamborghini == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.events_around_lamborghini;
      NewsHomeWidget eventsAroundLamborghini = ViewBindings.findChildViewById(rootView, id);
      if (eventsAroundLamborghini == null) {
        break missingId;
      }

      id = R.id.mainlayout_around_lamborghini;
      LinearLayout mainlayoutAroundLamborghini = ViewBindings.findChildViewById(rootView, id);
      if (mainlayoutAroundLamborghini == null) {
        break missingId;
      }

      id = R.id.news_around_lamborghini;
      NewsHomeWidget newsAroundLamborghini = ViewBindings.findChildViewById(rootView, id);
      if (newsAroundLamborghini == null) {
        break missingId;
      }

      id = R.id.scrollview_around_lamborghini;
      ScrollView scrollviewAroundLamborghini = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewAroundLamborghini == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentAroundLamborghiniBinding((ConstraintLayout) rootView,
          changelogsAroundLamborghini, clToolbar, eventsAroundLamborghini,
          mainlayoutAroundLamborghini, newsAroundLamborghini, scrollviewAroundLamborghini);
    }
    // id still holds the id whose lookup failed. For example, if events_around_lamborghini is
    // absent, the two earlier lookups succeed and break exits with id set to
    // R.id.events_around_lamborghini. The later views are never looked up, and the message ends
    // with that resource's name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
