/*
 * Wraps the item_search_bar layout, whose root ConstraintLayout is exposed both as the root and as
 * clSearchBarItem. inflate produces the view tree and hands it to bind; bind casts the root first,
 * then looks up five required descendants in order. If any descendant is missing, bind throws a
 * NullPointerException naming the first id not found; if the root is not a ConstraintLayout, it
 * throws ClassCastException before any lookup. A returned binding therefore has all seven
 * references non-null.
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
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemSearchBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout clSearchBarItem;

  @NonNull
  public final ConstraintLayout clSearchBarItemTexts;

  @NonNull
  public final LamboImageView ivArrow;

  @NonNull
  public final LamboImageView ivSearchBarItemIcon;

  @NonNull
  public final LamboTextView tvSearchBarItemDescr;

  @NonNull
  public final LamboTextView tvSearchBarItemTitle;

  @NonNull
  public final View vSearchBarItemSeparator;

  private ItemSearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSearchBarItem,
      @NonNull ConstraintLayout clSearchBarItemTexts, @NonNull LamboImageView ivArrow,
      @NonNull LamboImageView ivSearchBarItemIcon, @NonNull LamboTextView tvSearchBarItemDescr,
      @NonNull LamboTextView tvSearchBarItemTitle, @NonNull View vSearchBarItemSeparator) {
    this.rootView = rootView;
    this.clSearchBarItem = clSearchBarItem;
    this.clSearchBarItemTexts = clSearchBarItemTexts;
    this.ivArrow = ivArrow;
    this.ivSearchBarItemIcon = ivSearchBarItemIcon;
    this.tvSearchBarItemDescr = tvSearchBarItemDescr;
    this.tvSearchBarItemTitle = tvSearchBarItemTitle;
    this.vSearchBarItemSeparator = vSearchBarItemSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the explicit addView below does it, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // No lookup is done for this field because the root itself carries this role; the cast runs
      // before id is ever assigned, so a wrong root type fails here with ClassCastException rather
      // than reaching the missing-id path.
      ConstraintLayout clSearchBarItem = (ConstraintLayout) rootView;

      id = R.id.clSearchBarItemTexts;
      // Descendants are searched beneath the root, so these ids may sit at any depth but never on
      // the root itself.
      ConstraintLayout clSearchBarItemTexts = ViewBindings.findChildViewById(rootView, id);
      if (clSearchBarItemTexts == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      LamboImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivSearchBarItemIcon;
      LamboImageView ivSearchBarItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBarItemIcon == null) {
        break missingId;
      }

      id = R.id.tvSearchBarItemDescr;
      LamboTextView tvSearchBarItemDescr = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchBarItemDescr == null) {
        break missingId;
      }

      id = R.id.tvSearchBarItemTitle;
      LamboTextView tvSearchBarItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchBarItemTitle == null) {
        break missingId;
      }

      id = R.id.vSearchBarItemSeparator;
      View vSearchBarItemSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSearchBarItemSeparator == null) {
        break missingId;
      }

      // The root is cast a second time and passed alongside clSearchBarItem, so getRoot() and
      // clSearchBarItem return the same instance.
      return new ItemSearchBarBinding((ConstraintLayout) rootView, clSearchBarItem,
          clSearchBarItemTexts, ivArrow, ivSearchBarItemIcon, tvSearchBarItemDescr,
          tvSearchBarItemTitle, vSearchBarItemSeparator);
    }
    // If, for example, ivArrow is absent, id equals R.id.ivArrow here and the message holds that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
