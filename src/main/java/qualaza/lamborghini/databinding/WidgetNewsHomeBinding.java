/*
 * Resolves the widget_news_home layout into a header, an empty-state text, two RecyclerViews, an
 * image and a section title, each held as a non-null final field. inflate creates the view tree,
 * optionally adds it to a parent, then hands it to bind; bind checks the six children in a fixed
 * order and throws on the first one it cannot find. getRoot returns the same view that bind
 * received.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetNewsHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final LamboTextView noUpcomingEvents;

  @NonNull
  public final RecyclerView recyclerViewNewsIndicator;

  @NonNull
  public final RecyclerView recyclerviewNewsHome;

  @NonNull
  public final ImageView rowImage;

  @NonNull
  public final LamboTextView titleSectionText;

  private WidgetNewsHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerView, @NonNull LamboTextView noUpcomingEvents,
      @NonNull RecyclerView recyclerViewNewsIndicator, @NonNull RecyclerView recyclerviewNewsHome,
      @NonNull ImageView rowImage, @NonNull LamboTextView titleSectionText) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.noUpcomingEvents = noUpcomingEvents;
    this.recyclerViewNewsIndicator = recyclerViewNewsIndicator;
    this.recyclerviewNewsHome = recyclerviewNewsHome;
    this.rowImage = rowImage;
    this.titleSectionText = titleSectionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNewsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNewsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps the returned root the layout's own
    // ConstraintLayout, which bind casts to.
    View root = inflater.inflate(R.layout.widget_news_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNewsHomeBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups share one id variable, and after a break it holds the failing ID. If
    // recycler_view_news_indicator is absent, for example, headerView and no_upcoming_events are
    // found, the third lookup returns null, and the message ends with
    // id/recycler_view_news_indicator.
    missingId: {
      id = R.id.headerView;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.no_upcoming_events;
      LamboTextView noUpcomingEvents = ViewBindings.findChildViewById(rootView, id);
      if (noUpcomingEvents == null) {
        break missingId;
      }

      id = R.id.recycler_view_news_indicator;
      RecyclerView recyclerViewNewsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewNewsIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerview_news_home;
      RecyclerView recyclerviewNewsHome = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewNewsHome == null) {
        break missingId;
      }

      id = R.id.row_image;
      ImageView rowImage = ViewBindings.findChildViewById(rootView, id);
      if (rowImage == null) {
        break missingId;
      }

      id = R.id.title_section_text;
      LamboTextView titleSectionText = ViewBindings.findChildViewById(rootView, id);
      if (titleSectionText == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a missing child is reported before
      // any ClassCastException from a root that is not a ConstraintLayout.
      return new WidgetNewsHomeBinding((ConstraintLayout) rootView, headerView, noUpcomingEvents,
          recyclerViewNewsIndicator, recyclerviewNewsHome, rowImage, titleSectionText);
    }
    // getResourceName turns the int id into its readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
