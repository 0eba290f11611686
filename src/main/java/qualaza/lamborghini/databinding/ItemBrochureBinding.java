/*
 * Gives typed access to a row layout with a ConstraintLayout root and three children: two
 * ImageViews and a LamboTextView. The inflate overloads build the row and pass it to bind. bind
 * must find all three children before the private constructor stores them.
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
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * A brochure language row: its flag, its name and the check mark of the chosen one.
 */
public final class ItemBrochureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final LamboTextView languageName;

  /**
   * Only bind calls this, after checking all three references for null.
   */
  private ItemBrochureBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView check, @NonNull ImageView flag, @NonNull LamboTextView languageName) {
    this.rootView = rootView;
    this.check = check;
    this.flag = flag;
    this.languageName = languageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrochureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrochureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the row's root for bind; the parent only shapes layout
    // params. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_brochure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrochureBinding bind(@NonNull View rootView) {
    // Each view is looked up by id; the first one missing is named in the exception.
    int id;
    // On the first null lookup the break leaves id naming that view. If flag is absent, the
    // message ends with id/flag even when languageName is missing too.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.languageName;
      LamboTextView languageName = ViewBindings.findChildViewById(rootView, id);
      if (languageName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemBrochureBinding((ConstraintLayout) rootView, check, flag, languageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
