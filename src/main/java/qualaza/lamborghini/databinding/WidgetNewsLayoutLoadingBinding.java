/*
 * Binds widget_news_layout_loading, a LinearLayout holding three TextViews named first, second and
 * third line. inflate builds the tree, and bind resolves the three lines in that order, failing
 * with the resource name of the first one absent.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class WidgetNewsLayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstLine;

  @NonNull
  public final TextView secondLine;

  @NonNull
  public final TextView thirdLine;

  private WidgetNewsLayoutLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstLine, @NonNull TextView secondLine, @NonNull TextView thirdLine) {
    this.rootView = rootView;
    this.firstLine = firstLine;
    this.secondLine = secondLine;
    this.thirdLine = thirdLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNewsLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNewsLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the result is always the layout's root; attaching, if
    // requested, is done explicitly next and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_news_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNewsLayoutLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so on a null result the labeled block exits with
    // id naming that line; if only thirdLine is missing, the two earlier lookups succeed and the
    // message names thirdLine.
    missingId: {
      id = R.id.firstLine;
      TextView firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.secondLine;
      TextView secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      id = R.id.thirdLine;
      TextView thirdLine = ViewBindings.findChildViewById(rootView, id);
      if (thirdLine == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last and throws ClassCastException if the bound root is
      // another view type.
      return new WidgetNewsLayoutLoadingBinding((LinearLayout) rootView, firstLine, secondLine,
          thirdLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
