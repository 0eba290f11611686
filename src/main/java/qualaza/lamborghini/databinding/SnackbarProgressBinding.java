/*
 * Binds the snackbar_progress layout, holding a divider view, an inner ConstraintLayout and a text
 * view under a ConstraintLayout root that is also exposed as mainLay. inflate creates the tree and
 * delegates to bind, which requires every looked-up child and throws, naming the first absent one.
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

public final class SnackbarProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View div;

  @NonNull
  public final ConstraintLayout lay;

  /**
   * Same object as rootView; bind takes it by casting the root.
   */
  @NonNull
  public final ConstraintLayout mainLay;

  @NonNull
  public final LamboTextView text;

  private SnackbarProgressBinding(@NonNull ConstraintLayout rootView, @NonNull View div,
      @NonNull ConstraintLayout lay, @NonNull ConstraintLayout mainLay,
      @NonNull LamboTextView text) {
    this.rootView = rootView;
    this.div = div;
    this.lay = lay;
    this.mainLay = mainLay;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; addView attaches afterwards, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.snackbar_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarProgressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run div, lay, text, each first recording its ID in id so that a break leaves id
    // naming the missing view. If div and text are both absent, only div is reported.
    missingId: {
      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.lay;
      // lay is a child ConstraintLayout found by ID, separate from the root; a view of another
      // type with this ID throws ClassCastException.
      ConstraintLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      ConstraintLayout mainLay = (ConstraintLayout) rootView;

      id = R.id.text;
      LamboTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new SnackbarProgressBinding((ConstraintLayout) rootView, div, lay, mainLay, text);
    }
    // The missing child's resource name, such as package:id/text, is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
