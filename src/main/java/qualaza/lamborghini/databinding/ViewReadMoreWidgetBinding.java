/*
 * Binds a ConstraintLayout-rooted read-more widget made of a divider view, a body text, a title
 * text and a summary text. Both inflate overloads end in bind. Bind looks up the four children in
 * order and either returns a binding holding all of them or throws NullPointerException naming the
 * first one absent.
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

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ViewReadMoreWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View lineReadMode;

  /**
   * Unlike the title and summary, this field is a LamboTextView. The generic lookup result is cast
   * to that type on assignment, so a plain TextView at this ID fails with ClassCastException.
   */
  @NonNull
  public final LamboTextView txtReadMoreBody;

  @NonNull
  public final TextView txtReadMoreTitle;

  @NonNull
  public final TextView txtSummary;

  private ViewReadMoreWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull View lineReadMode, @NonNull LamboTextView txtReadMoreBody,
      @NonNull TextView txtReadMoreTitle, @NonNull TextView txtSummary) {
    this.rootView = rootView;
    this.lineReadMode = lineReadMode;
    this.txtReadMoreBody = txtReadMoreBody;
    this.txtReadMoreTitle = txtReadMoreTitle;
    this.txtSummary = txtSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReadMoreWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReadMoreWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs the root's layout params here. The explicit addView keeps attachment
    // under this method's control and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_read_more_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReadMoreWidgetBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block on the first one missing.
    int id;
    missingId: {
      id = R.id.lineReadMode;
      View lineReadMode = ViewBindings.findChildViewById(rootView, id);
      if (lineReadMode == null) {
        break missingId;
      }

      id = R.id.txtReadMoreBody;
      LamboTextView txtReadMoreBody = ViewBindings.findChildViewById(rootView, id);
      if (txtReadMoreBody == null) {
        break missingId;
      }

      id = R.id.txtReadMoreTitle;
      TextView txtReadMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtReadMoreTitle == null) {
        break missingId;
      }

      id = R.id.txtSummary;
      TextView txtSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtSummary == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so bind also fails if it is handed a view of another
      // class.
      return new ViewReadMoreWidgetBinding((ConstraintLayout) rootView, lineReadMode,
          txtReadMoreBody, txtReadMoreTitle, txtSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
