/*
 * Gives typed access to the six required views of the widget_cover_item layout: two buttons, two
 * texts, a LamboImageView and a plain ImageView, all under a ConstraintLayout root. Control runs
 * from either inflate overload into bind. bind fetches each view by id in a fixed order and builds
 * the binding only when all six were found, otherwise it throws.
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
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetCoverItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton agendaButton;

  @NonNull
  public final LamboTextView coverDate;

  @NonNull
  public final LamboTextView coverTitle;

  @NonNull
  public final LamboImageView ivNews;

  @NonNull
  public final LamboMaterialButton passButton;

  @NonNull
  public final ImageView shadow;

  /**
   * Receives views that bind has already checked for null. The final fields keep this binding tied
   * to those exact views for its whole life.
   */
  private WidgetCoverItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton agendaButton, @NonNull LamboTextView coverDate,
      @NonNull LamboTextView coverTitle, @NonNull LamboImageView ivNews,
      @NonNull LamboMaterialButton passButton, @NonNull ImageView shadow) {
    this.rootView = rootView;
    this.agendaButton = agendaButton;
    this.coverDate = coverDate;
    this.coverTitle = coverTitle;
    this.ivNews = ivNews;
    this.passButton = passButton;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. Attachment happens only through addView when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_cover_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCoverItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // The first null wins. For example, if both cover_date and iv_news are absent, the error names
    // cover_date, because lookups run from agenda_button downward and the earlier failure breaks
    // out first.
    missingId: {
      id = R.id.agenda_button;
      LamboMaterialButton agendaButton = ViewBindings.findChildViewById(rootView, id);
      if (agendaButton == null) {
        break missingId;
      }

      id = R.id.cover_date;
      LamboTextView coverDate = ViewBindings.findChildViewById(rootView, id);
      if (coverDate == null) {
        break missingId;
      }

      id = R.id.cover_title;
      LamboTextView coverTitle = ViewBindings.findChildViewById(rootView, id);
      if (coverTitle == null) {
        break missingId;
      }

      id = R.id.iv_news;
      LamboImageView ivNews = ViewBindings.findChildViewById(rootView, id);
      if (ivNews == null) {
        break missingId;
      }

      id = R.id.pass_button;
      LamboMaterialButton passButton = ViewBindings.findChildViewById(rootView, id);
      if (passButton == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's top element is a ConstraintLayout. A different root
      // type fails here with ClassCastException.
      return new WidgetCoverItemBinding((ConstraintLayout) rootView, agendaButton, coverDate,
          coverTitle, ivNews, passButton, shadow);
    }
    // Converts the recorded int id back into its resource name, so the message shows a readable
    // name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
