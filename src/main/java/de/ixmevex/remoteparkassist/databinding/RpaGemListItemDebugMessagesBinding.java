/*
 * Binds one row of a debug message list: a LinearLayout root holding a key text view and a value
 * text view. The three-argument inflate lets callers inflate against a parent for its layout
 * params without attaching the row. bind then resolves both text views by ID and throws if either
 * is missing.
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

public final class RpaGemListItemDebugMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first in bind, so when both text views are absent the error message names this
   * view's ID.
   */
  @NonNull
  public final TextView gemDebugMessagesTextviewMessageKey;

  @NonNull
  public final TextView gemDebugMessagesTextviewMessageValue;

  private RpaGemListItemDebugMessagesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView gemDebugMessagesTextviewMessageKey,
      @NonNull TextView gemDebugMessagesTextviewMessageValue) {
    this.rootView = rootView;
    this.gemDebugMessagesTextviewMessageKey = gemDebugMessagesTextviewMessageKey;
    this.gemDebugMessagesTextviewMessageValue = gemDebugMessagesTextviewMessageValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RpaGemListItemDebugMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RpaGemListItemDebugMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false applies the parent's layout params to the row's root while
    // leaving it detached unless attachToParent asks otherwise.
    View root = inflater.inflate(R.layout.rpa_gem_list_item_debug_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RpaGemListItemDebugMessagesBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out to the error path; only when both views are found does control
    // reach the return.
    missingId: {
      id = R.id.gem_debug_messages_textview_message_key;
      TextView gemDebugMessagesTextviewMessageKey = ViewBindings.findChildViewById(rootView, id);
      if (gemDebugMessagesTextviewMessageKey == null) {
        break missingId;
      }

      id = R.id.gem_debug_messages_textview_message_value;
      TextView gemDebugMessagesTextviewMessageValue = ViewBindings.findChildViewById(rootView, id);
      if (gemDebugMessagesTextviewMessageValue == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout, as this cast assumes.
      return new RpaGemListItemDebugMessagesBinding((LinearLayout) rootView,
          gemDebugMessagesTextviewMessageKey, gemDebugMessagesTextviewMessageValue);
    }
    // id still holds the ID of the lookup that failed, which is converted to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
