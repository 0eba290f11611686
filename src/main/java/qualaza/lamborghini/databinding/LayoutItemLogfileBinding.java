/*
 * Binds a log file list row made of a selection checkbox and two text views inside a
 * ConstraintLayout root. The inflate overloads create that tree and pass it to bind. bind finds
 * each child by ID, and if one is absent it throws with the missing ID's name rather than
 * returning a binding with gaps.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

/**
 * A view binding class for the layout layout_item_logfile.xml.
 */
public final class LayoutItemLogfileBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot; bind fills it by casting the view it was given to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once by the constructor and never reassigned, like the two text view fields.
   */
  @NonNull
  public final CheckBox checkBoxSelectionLayoutItemLogfile;

  @NonNull
  public final TextView textViewSubtitleLayoutItemLogfile;

  @NonNull
  public final TextView textViewTitleLayoutItemLogfile;

  private LayoutItemLogfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBoxSelectionLayoutItemLogfile,
      @NonNull TextView textViewSubtitleLayoutItemLogfile,
      @NonNull TextView textViewTitleLayoutItemLogfile) {
    this.rootView = rootView;
    this.checkBoxSelectionLayoutItemLogfile = checkBoxSelectionLayoutItemLogfile;
    this.textViewSubtitleLayoutItemLogfile = textViewSubtitleLayoutItemLogfile;
    this.textViewTitleLayoutItemLogfile = textViewTitleLayoutItemLogfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemLogfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment off so the returned view is the row's own root; addView attaches it
   * only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static LayoutItemLogfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_logfile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemLogfileBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then holds its resource ID.
    int id;
    // Checks run checkbox, subtitle, title, so if the subtitle and title are both missing the
    // exception names the subtitle ID.
    missingId: {
      id = R.id.checkBox_selection_layout_item_logfile;
      CheckBox checkBoxSelectionLayoutItemLogfile = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSelectionLayoutItemLogfile == null) {
        break missingId;
      }

      id = R.id.textView_subtitle_layout_item_logfile;
      TextView textViewSubtitleLayoutItemLogfile = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitleLayoutItemLogfile == null) {
        break missingId;
      }

      id = R.id.textView_title_layout_item_logfile;
      TextView textViewTitleLayoutItemLogfile = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleLayoutItemLogfile == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root of the wrong type fails with
      // ClassCastException only once every child was found.
      return new LayoutItemLogfileBinding((ConstraintLayout) rootView,
          checkBoxSelectionLayoutItemLogfile, textViewSubtitleLayoutItemLogfile,
          textViewTitleLayoutItemLogfile);
    }
    // getResourceName yields a package:id/entry name, so the message names the layout entry
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
