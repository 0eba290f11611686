/*
 * Wraps the events filter layout in a typed holder: a toolbar with its title text, a list, a map
 * container with six filter buttons, a content holder, a title, and show-results and reset
 * buttons. The root is a RelativeLayout, unlike the ConstraintLayout roots of the other bindings
 * here. inflate delegates to bind, which resolves fourteen children by id in declaration order and
 * throws on the first absent one, naming it.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentEventsFilterBinding implements ViewBinding {
  /**
   * Private root, handed out by getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LamboButton buttonShowTheResults;

  @NonNull
  public final RecyclerView eventsFilterRecyclerview;

  @NonNull
  public final Toolbar eventsFilterToolbar;

  /**
   * The six filter buttons are plain Button rather than LamboButton; bind casts to Button, so
   * their views in the layout must be Button or a subclass.
   */
  @NonNull
  public final Button filterAfricaButton;

  @NonNull
  public final Button filterAsiaButton;

  @NonNull
  public final Button filterEuButton;

  /**
   * Found by its own id like the other children; it is a ConstraintLayout inside the tree, not the
   * root.
   */
  @NonNull
  public final ConstraintLayout filterMapLayout;

  @NonNull
  public final Button filterNaButton;

  @NonNull
  public final Button filterOcButton;

  @NonNull
  public final Button filterSaButton;

  @NonNull
  public final LinearLayout layoutContentHolder;

  @NonNull
  public final LamboButton resetButton;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  /**
   * Private; reached only from bind once all fourteen views are non-null.
   */
  private FragmentEventsFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull LamboButton buttonShowTheResults, @NonNull RecyclerView eventsFilterRecyclerview,
      @NonNull Toolbar eventsFilterToolbar, @NonNull Button filterAfricaButton,
      @NonNull Button filterAsiaButton, @NonNull Button filterEuButton,
      @NonNull ConstraintLayout filterMapLayout, @NonNull Button filterNaButton,
      @NonNull Button filterOcButton, @NonNull Button filterSaButton,
      @NonNull LinearLayout layoutContentHolder, @NonNull LamboButton resetButton,
      @NonNull LamboTextView title, @NonNull LamboTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.buttonShowTheResults = buttonShowTheResults;
    this.eventsFilterRecyclerview = eventsFilterRecyclerview;
    this.eventsFilterToolbar = eventsFilterToolbar;
    this.filterAfricaButton = filterAfricaButton;
    this.filterAsiaButton = filterAsiaButton;
    this.filterEuButton = filterEuButton;
    this.filterMapLayout = filterMapLayout;
    this.filterNaButton = filterNaButton;
    this.filterOcButton = filterOcButton;
    this.filterSaButton = filterSaButton;
    this.layoutContentHolder = layoutContentHolder;
    this.resetButton = resetButton;
    this.title = title;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent: nothing is attached and the root gets no layout params
   * from a parent.
   */
  @NonNull
  public static FragmentEventsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params because attach is forced off; the
    // optional addView below does the attaching and requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_events_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Fourteen lookups in a row; each null breaks out with id left at the failing id, so only the
    // first gap in this order is reported.
    missingId: {
      id = R.id.button_show_the_results;
      LamboButton buttonShowTheResults = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowTheResults == null) {
        break missingId;
      }

      id = R.id.events_filter_recyclerview;
      // The assignment casts to RecyclerView; a different class under this id throws
      // ClassCastException rather than reaching the null check.
      RecyclerView eventsFilterRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (eventsFilterRecyclerview == null) {
        break missingId;
      }

      id = R.id.events_filter_toolbar;
      Toolbar eventsFilterToolbar = ViewBindings.findChildViewById(rootView, id);
      if (eventsFilterToolbar == null) {
        break missingId;
      }

      id = R.id.filter_africa_button;
      Button filterAfricaButton = ViewBindings.findChildViewById(rootView, id);
      if (filterAfricaButton == null) {
        break missingId;
      }

      id = R.id.filter_asia_button;
      Button filterAsiaButton = ViewBindings.findChildViewById(rootView, id);
      if (filterAsiaButton == null) {
        break missingId;
      }

      id = R.id.filter_eu_button;
      Button filterEuButton = ViewBindings.findChildViewById(rootView, id);
      if (filterEuButton == null) {
        break missingId;
      }

      id = R.id.filter_map_layout;
      ConstraintLayout filterMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterMapLayout == null) {
        break missingId;
      }

      id = R.id.filter_na_button;
      Button filterNaButton = ViewBindings.findChildViewById(rootView, id);
      if (filterNaButton == null) {
        break missingId;
      }

      id = R.id.filter_oc_button;
      Button filterOcButton = ViewBindings.findChildViewById(rootView, id);
      if (filterOcButton == null) {
        break missingId;
      }

      id = R.id.filter_sa_button;
      Button filterSaButton = ViewBindings.findChildViewById(rootView, id);
      if (filterSaButton == null) {
        break missingId;
      }

      id = R.id.layout_content_holder;
      LinearLayout layoutContentHolder = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentHolder == null) {
        break missingId;
      }

      id = R.id.reset_button;
      LamboButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      // Resolves R.id.title, a separate id from R.id.tv_toolbar_title looked up next.
      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a layout whose root has another type fails here even
      // after all lookups pass.
      return new FragmentEventsFilterBinding((RelativeLayout) rootView, buttonShowTheResults,
          eventsFilterRecyclerview, eventsFilterToolbar, filterAfricaButton, filterAsiaButton,
          filterEuButton, filterMapLayout, filterNaButton, filterOcButton, filterSaButton,
          layoutContentHolder, resetButton, title, tvToolbarTitle);
    }
    // Example: if the EU and SA buttons are both absent, id stops at R.id.filter_eu_button because
    // it is looked up first, and the message names only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
