/*
 * Binds the agenda_item_header layout, exposing two divider views, a dropdown image, the day text
 * views, and the root itself a second time as linearLayout2. The inflate methods and direct bind
 * calls share one path through bind. bind requires five child views and throws on the first one
 * missing. linearLayout2 is never looked up, so it can never be the cause of a failure.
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

public final class AgendaItemHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any widget kind may sit at dividerBottom without a cast failure.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final ImageView imvDropdown;

  /**
   * This is the same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final LamboTextView txtDay;

  @NonNull
  public final LamboTextView txtDayNumberMonth;

  private AgendaItemHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerBottom, @NonNull View dividerTop, @NonNull ImageView imvDropdown,
      @NonNull ConstraintLayout linearLayout2, @NonNull LamboTextView txtDay,
      @NonNull LamboTextView txtDayNumberMonth) {
    this.rootView = rootView;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.imvDropdown = imvDropdown;
    this.linearLayout2 = linearLayout2;
    this.txtDay = txtDay;
    this.txtDayNumberMonth = txtDayNumberMonth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation; with attachToParent true, the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.agenda_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaItemHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks each lookup in turn, so after a break it identifies the view that was not found.
    missingId: {
      id = R.id.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.imvDropdown;
      ImageView imvDropdown = ViewBindings.findChildViewById(rootView, id);
      if (imvDropdown == null) {
        break missingId;
      }

      // The root is taken by cast instead of being looked up. findChildViewById searches below the
      // root, so the root's own ID would not be found there. No id is assigned here because this
      // step cannot break out of the block.
      ConstraintLayout linearLayout2 = (ConstraintLayout) rootView;

      // txtDay is checked after imvDropdown. With both missing, the error names imvDropdown.
      id = R.id.txtDay;
      LamboTextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.txtDayNumberMonth;
      LamboTextView txtDayNumberMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtDayNumberMonth == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as linearLayout2. Both fields
      // therefore refer to the same ConstraintLayout.
      return new AgendaItemHeaderBinding((ConstraintLayout) rootView, dividerBottom, dividerTop,
          imvDropdown, linearLayout2, txtDay, txtDayNumberMonth);
    }
    // The message names the first missing ID in check order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
