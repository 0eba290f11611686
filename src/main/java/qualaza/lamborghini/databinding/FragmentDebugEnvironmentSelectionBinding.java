/*
 * Inflates or wraps the fragment_debug_environment_selection layout, whose root is a ScrollView,
 * and holds typed references to its child views. Both inflate overloads end in bind. bind looks up
 * all twenty-four child ids in a fixed order and builds an instance only when every one is
 * present. Otherwise it throws, naming the first id it could not find. The constructor is private,
 * so bind is the only way to get an instance, and every field is final, so the references never
 * change after binding.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * Each public field points at a view below rootView in the hierarchy. None of them can be null,
 * because bind rejects any layout that lacks one of them.
 */
public final class FragmentDebugEnvironmentSelectionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final View separator11;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final View separator4;

  @NonNull
  public final View separator5;

  @NonNull
  public final View separator6;

  @NonNull
  public final View separator7;

  @NonNull
  public final SwitchCompat switchForceUpdate;

  @NonNull
  public final SwitchCompat switchLabelKey;

  @NonNull
  public final SwitchCompat switchMasterKey;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView txtDebug;

  @NonNull
  public final LamboTextView txtDebugHeader;

  @NonNull
  public final TextView txtForceUpdate;

  @NonNull
  public final TextView txtMasterKey;

  @NonNull
  public final LamboTextView txtPreLive;

  @NonNull
  public final LamboTextView txtProd;

  @NonNull
  public final TextView txtShowKeyLabel;

  @NonNull
  public final LamboTextView txtUat;

  @NonNull
  public final LamboTextView txtVC;

  @NonNull
  public final LamboTextView txtVN;

  @NonNull
  public final LamboTextView txtVersionCode;

  @NonNull
  public final LamboTextView txtVersionName;

  /**
   * Only bind calls this, and only after each argument has passed its null check. Many parameters
   * share a type (eight View, several LamboTextView and TextView), so swapping two of them would
   * still compile but would wire the wrong views. The argument order in bind must therefore match
   * this parameter list exactly.
   */
  private FragmentDebugEnvironmentSelectionBinding(@NonNull ScrollView rootView,
      @NonNull View separator, @NonNull View separator11, @NonNull View separator2,
      @NonNull View separator3, @NonNull View separator4, @NonNull View separator5,
      @NonNull View separator6, @NonNull View separator7, @NonNull SwitchCompat switchForceUpdate,
      @NonNull SwitchCompat switchLabelKey, @NonNull SwitchCompat switchMasterKey,
      @NonNull LamboToolbar toolbar, @NonNull LamboTextView txtDebug,
      @NonNull LamboTextView txtDebugHeader, @NonNull TextView txtForceUpdate,
      @NonNull TextView txtMasterKey, @NonNull LamboTextView txtPreLive,
      @NonNull LamboTextView txtProd, @NonNull TextView txtShowKeyLabel,
      @NonNull LamboTextView txtUat, @NonNull LamboTextView txtVC, @NonNull LamboTextView txtVN,
      @NonNull LamboTextView txtVersionCode, @NonNull LamboTextView txtVersionName) {
    this.rootView = rootView;
    this.separator = separator;
    this.separator11 = separator11;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.separator4 = separator4;
    this.separator5 = separator5;
    this.separator6 = separator6;
    this.separator7 = separator7;
    this.switchForceUpdate = switchForceUpdate;
    this.switchLabelKey = switchLabelKey;
    this.switchMasterKey = switchMasterKey;
    this.toolbar = toolbar;
    this.txtDebug = txtDebug;
    this.txtDebugHeader = txtDebugHeader;
    this.txtForceUpdate = txtForceUpdate;
    this.txtMasterKey = txtMasterKey;
    this.txtPreLive = txtPreLive;
    this.txtProd = txtProd;
    this.txtShowKeyLabel = txtShowKeyLabel;
    this.txtUat = txtUat;
    this.txtVC = txtVC;
    this.txtVN = txtVN;
    this.txtVersionCode = txtVersionCode;
    this.txtVersionName = txtVersionName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the returned root has no layout params from a container and
   * is not in any hierarchy until the caller adds it.
   */
  @NonNull
  public static FragmentDebugEnvironmentSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugEnvironmentSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while forcing attach to false lets the inflater build the root's layout
    // params from the parent. It also keeps root as the inflated view rather than the parent, and
    // leaves attaching to the check below.
    View root = inflater.inflate(R.layout.fragment_debug_environment_selection, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a required view is missing the exception is thrown even
    // though root has already been added to parent.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere. rootView must be a ScrollView, or the cast in the
   * return throws ClassCastException, and it must contain each required id.
   */
  @NonNull
  public static FragmentDebugEnvironmentSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside this labelled block, so it still holds the id being looked up when a
    // check breaks out. Each break skips the return and falls through to the throw below. Example:
    // if separator and separator11 are found but separator2 is not, id equals R.id.separator2 at
    // the break, and the message names that resource.
    missingId: {
      id = R.id.separator;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing with the id is found.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separator11;
      View separator11 = ViewBindings.findChildViewById(rootView, id);
      if (separator11 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.separator3;
      View separator3 = ViewBindings.findChildViewById(rootView, id);
      if (separator3 == null) {
        break missingId;
      }

      id = R.id.separator4;
      View separator4 = ViewBindings.findChildViewById(rootView, id);
      if (separator4 == null) {
        break missingId;
      }

      id = R.id.separator5;
      View separator5 = ViewBindings.findChildViewById(rootView, id);
      if (separator5 == null) {
        break missingId;
      }

      id = R.id.separator6;
      View separator6 = ViewBindings.findChildViewById(rootView, id);
      if (separator6 == null) {
        break missingId;
      }

      id = R.id.separator7;
      View separator7 = ViewBindings.findChildViewById(rootView, id);
      if (separator7 == null) {
        break missingId;
      }

      id = R.id.switchForceUpdate;
      // The generic lookup result is cast to SwitchCompat on assignment. A view with this id but
      // of another class therefore fails with ClassCastException before reaching the null check.
      SwitchCompat switchForceUpdate = ViewBindings.findChildViewById(rootView, id);
      if (switchForceUpdate == null) {
        break missingId;
      }

      id = R.id.switchLabelKey;
      SwitchCompat switchLabelKey = ViewBindings.findChildViewById(rootView, id);
      if (switchLabelKey == null) {
        break missingId;
      }

      id = R.id.switchMasterKey;
      SwitchCompat switchMasterKey = ViewBindings.findChildViewById(rootView, id);
      if (switchMasterKey == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtDebug;
      LamboTextView txtDebug = ViewBindings.findChildViewById(rootView, id);
      if (txtDebug == null) {
        break missingId;
      }

      id = R.id.txtDebugHeader;
      LamboTextView txtDebugHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtDebugHeader == null) {
        break missingId;
      }

      id = R.id.txtForceUpdate;
      TextView txtForceUpdate = ViewBindings.findChildViewById(rootView, id);
      if (txtForceUpdate == null) {
        break missingId;
      }

      id = R.id.txtMasterKey;
      TextView txtMasterKey = ViewBindings.findChildViewById(rootView, id);
      if (txtMasterKey == null) {
        break missingId;
      }

      id = R.id.txtPreLive;
      LamboTextView txtPreLive = ViewBindings.findChildViewById(rootView, id);
      if (txtPreLive == null) {
        break missingId;
      }

      id = R.id.txtProd;
      LamboTextView txtProd = ViewBindings.findChildViewById(rootView, id);
      if (txtProd == null) {
        break missingId;
      }

      id = R.id.txtShowKeyLabel;
      TextView txtShowKeyLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtShowKeyLabel == null) {
        break missingId;
      }

      id = R.id.txtUat;
      LamboTextView txtUat = ViewBindings.findChildViewById(rootView, id);
      if (txtUat == null) {
        break missingId;
      }

      id = R.id.txtVC;
      LamboTextView txtVC = ViewBindings.findChildViewById(rootView, id);
      if (txtVC == null) {
        break missingId;
      }

      id = R.id.txtVN;
      LamboTextView txtVN = ViewBindings.findChildViewById(rootView, id);
      if (txtVN == null) {
        break missingId;
      }

      id = R.id.txtVersionCode;
      LamboTextView txtVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (txtVersionCode == null) {
        break missingId;
      }

      id = R.id.txtVersionName;
      LamboTextView txtVersionName = ViewBindings.findChildViewById(rootView, id);
      if (txtVersionName == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded.
      return new FragmentDebugEnvironmentSelectionBinding((ScrollView) rootView, separator,
          separator11, separator2, separator3, separator4, separator5, separator6, separator7,
          switchForceUpdate, switchLabelKey, switchMasterKey, toolbar, txtDebug, txtDebugHeader,
          txtForceUpdate, txtMasterKey, txtPreLive, txtProd, txtShowKeyLabel, txtUat, txtVC, txtVN,
          txtVersionCode, txtVersionName);
    }
    // Turns the numeric id left by the failing check into its package:type/entry resource name, so
    // the message points at the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means every caller of bind or inflate either gets a fully
    // populated binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
