/*
 * Binds the widget_text_item layout, whose root is a LinearLayout rather than a ConstraintLayout,
 * to a holder with three texts: tvBody, tvMainTitle and tvTitle. inflate builds the tree and hands
 * it to bind. bind looks up the three texts by id and throws on the first one absent. The root is
 * kept twice, as rootView for getRoot and as the public rootTextModuleLayout field, and both are
 * the same object.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetTextItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootTextModuleLayout;

  @NonNull
  public final LamboTextView tvBody;

  @NonNull
  public final LamboTextView tvMainTitle;

  @NonNull
  public final LamboTextView tvTitle;

  private WidgetTextItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootTextModuleLayout, @NonNull LamboTextView tvBody,
      @NonNull LamboTextView tvMainTitle, @NonNull LamboTextView tvTitle) {
    this.rootView = rootView;
    this.rootTextModuleLayout = rootTextModuleLayout;
    this.tvBody = tvBody;
    this.tvMainTitle = tvMainTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the view is returned detached and its layout_* attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the LinearLayout root is returned. Attaching, if requested, goes
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTextItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even if every child is present.
      LinearLayout rootTextModuleLayout = (LinearLayout) rootView;

      // id is set before each lookup, so after a break it holds the id of the view that was not
      // found.
      id = R.id.tv_body;
      LamboTextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      LamboTextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when tvBody, tvMainTitle and tvTitle were all found; the root fills both
      // rootView and rootTextModuleLayout.
      return new WidgetTextItemBinding((LinearLayout) rootView, rootTextModuleLayout, tvBody,
          tvMainTitle, tvTitle);
    }
    // For example, a layout missing tv_body reports "qualaza.lamborghini:id/tv_body".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
