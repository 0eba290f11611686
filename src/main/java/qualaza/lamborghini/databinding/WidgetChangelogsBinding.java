/*
 * Turns the widget_changelogs layout into a typed holder of its views. inflate builds the view
 * tree, and bind looks up five required descendants by id and wraps them, with the
 * ConstraintLayout root, in one object whose fields never change. Callers either inflate here or
 * pass an already inflated root to bind. On both paths a missing view stops construction with a
 * NullPointerException that names it, so a returned binding never has a null field.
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

/**
 * Instances come only from bind, the one caller of the private constructor, after every lookup has
 * succeeded.
 */
public final class WidgetChangelogsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final RecyclerView recyclerViewNewsIndicator;

  @NonNull
  public final RecyclerView recyclerviewChangelogsHome;

  @NonNull
  public final ImageView rowImage;

  @NonNull
  public final LamboTextView titleSectionText;

  private WidgetChangelogsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerView, @NonNull RecyclerView recyclerViewNewsIndicator,
      @NonNull RecyclerView recyclerviewChangelogsHome, @NonNull ImageView rowImage,
      @NonNull LamboTextView titleSectionText) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.recyclerViewNewsIndicator = recyclerViewNewsIndicator;
    this.recyclerviewChangelogsHome = recyclerviewChangelogsHome;
    this.rowImage = rowImage;
    this.titleSectionText = titleSectionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until someone adds
   * it to one.
   */
  @NonNull
  public static WidgetChangelogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetChangelogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build fitting layout params for the root, but
    // attaching is deferred to addView below. When attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.widget_changelogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetChangelogsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // The labeled block acts as a single exit. A failed lookup breaks out with id still holding
    // that view's id, and only a complete set of five views reaches the return.
    missingId: {
      id = R.id.headerView;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_news_indicator;
      RecyclerView recyclerViewNewsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewNewsIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerview_changelogs_home;
      RecyclerView recyclerviewChangelogsHome = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewChangelogsHome == null) {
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

      // The root is cast without a check, so bind expects a ConstraintLayout root and otherwise
      // fails with ClassCastException.
      return new WidgetChangelogsBinding((ConstraintLayout) rootView, headerView,
          recyclerViewNewsIndicator, recyclerviewChangelogsHome, rowImage, titleSectionText);
    }
    // getResourceName yields "package:type/entry", e.g. "qualaza.lamborghini:id/row_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
