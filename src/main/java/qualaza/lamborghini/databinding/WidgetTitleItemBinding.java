/*
 * Binds the widget_title_item layout to a holder with two texts, headerText and titleText, under a
 * ConstraintLayout root reached only through getRoot. inflate creates the view tree and hands it
 * to bind. bind looks up header_text, then title_text, and throws on the first one missing, so a
 * returned holder has both fields set.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetTitleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView headerText;

  @NonNull
  public final LamboTextView titleText;

  private WidgetTitleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView headerText, @NonNull LamboTextView titleText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root comes back. The optional attach is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTitleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so a break leaves the failing id for the message.
      id = R.id.header_text;
      LamboTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.title_text;
      LamboTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed, so a root of the wrong type
      // surfaces as ClassCastException only when both texts exist.
      return new WidgetTitleItemBinding((ConstraintLayout) rootView, headerText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If both texts are absent, only header_text is named, because it is looked up first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
