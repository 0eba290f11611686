/*
 * Binds the widget_board_diaries_tag layout, a ConstraintLayout root with a single LamboTextView
 * that bind requires to be present.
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

public final class WidgetBoardDiariesTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView tvTag;

  private WidgetBoardDiariesTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBoardDiariesTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBoardDiariesTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with parent for layout params but not attached; addView runs only when
    // attachToParent is true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.widget_board_diaries_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBoardDiariesTagBinding bind(@NonNull View rootView) {
    // With only one child there is no labeled block. The lookup is checked directly, and a missing
    // tvTag produces a NullPointerException whose message names that resource.
    LamboTextView tvTag = ViewBindings.findChildViewById(rootView, R.id.tvTag);
    if (tvTag == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvTag);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting rootView throws ClassCastException if the layout's root is not a ConstraintLayout,
    // even when tvTag was found.
    return new WidgetBoardDiariesTagBinding((ConstraintLayout) rootView, tvTag);
  }
}
