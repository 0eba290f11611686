/*
 * Binds the around_me_search_item layout, whose root is a LinearLayout. It exposes a divider line,
 * an icon and a name text, plus the root again as layoutSingleCountryItem. bind takes the root by
 * cast, then requires the three children in order line, state_icon, state_name. Building succeeds
 * only if all three are found; otherwise it throws, naming the missing one.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class AroundMeSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same LinearLayout as rootView and getRoot, not a nested child.
   */
  @NonNull
  public final LinearLayout layoutSingleCountryItem;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final LamboTextView stateName;

  private AroundMeSearchItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutSingleCountryItem, @NonNull View line,
      @NonNull ImageView stateIcon, @NonNull LamboTextView stateName) {
    this.rootView = rootView;
    this.layoutSingleCountryItem = layoutSingleCountryItem;
    this.line = line;
    this.stateIcon = stateIcon;
    this.stateName = stateName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AroundMeSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AroundMeSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only; the view is attached by addView below.
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.around_me_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AroundMeSearchItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast rather than looked up, because findChildViewById searches the root's
      // children and not the root itself. This cast throws ClassCastException if the root is not a
      // LinearLayout. No id is set before it, since it never breaks out of the block.
      LinearLayout layoutSingleCountryItem = (LinearLayout) rootView;

      id = R.id.line;
      // line is typed as plain View, so any view kind at this ID is accepted.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.state_icon;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.state_name;
      LamboTextView stateName = ViewBindings.findChildViewById(rootView, id);
      if (stateName == null) {
        break missingId;
      }

      // rootView and layoutSingleCountryItem get the same object here.
      return new AroundMeSearchItemBinding((LinearLayout) rootView, layoutSingleCountryItem, line,
          stateIcon, stateName);
    }
    // id holds the last lookup attempted, which is always the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
