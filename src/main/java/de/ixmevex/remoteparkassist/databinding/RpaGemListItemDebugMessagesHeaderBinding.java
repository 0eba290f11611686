/*
 * Binds a header row whose only required child is a name text view inside a LinearLayout root.
 * inflate reads the layout and hands the root to bind, which finds the text view by ID or throws a
 * NullPointerException naming that ID.
 */
package de.ixmevex.remoteparkassist.databinding;

import technology.cariad.cat.remoteparkassist.databinding.*;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.ixmevex.remoteparkassist.R;

public final class RpaGemListItemDebugMessagesHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID below the root; bind refuses to build the binding without it.
   */
  @NonNull
  public final TextView gemDebugMessagesHeaderTextviewName;

  private RpaGemListItemDebugMessagesHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView gemDebugMessagesHeaderTextviewName) {
    this.rootView = rootView;
    this.gemDebugMessagesHeaderTextviewName = gemDebugMessagesHeaderTextviewName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RpaGemListItemDebugMessagesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RpaGemListItemDebugMessagesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the header is added to it just below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rpa_gem_list_item_debug_messages_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RpaGemListItemDebugMessagesHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, leaving this block always means the name text view was not found.
    missingId: {
      id = R.id.gem_debug_messages_header_textview_name;
      TextView gemDebugMessagesHeaderTextviewName = ViewBindings.findChildViewById(rootView, id);
      if (gemDebugMessagesHeaderTextviewName == null) {
        break missingId;
      }

      // The cast requires the header layout's root element to be a LinearLayout.
      return new RpaGemListItemDebugMessagesHeaderBinding((LinearLayout) rootView,
          gemDebugMessagesHeaderTextviewName);
    }
    // Converts the missing ID to its resource name so the exception text is readable instead of a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
