/*
 * Gives typed access to the four views of the rpa_layout_toolbar_default layout: a back button,
 * the root constraint layout, a title text and a right-hand action text. Callers either inflate
 * the layout through the static inflate methods or wrap an already inflated view with bind. Both
 * paths go through the data binding runtime, which builds the concrete subclass and fills the view
 * fields through the protected constructor.
 */
package technology.cariad.cat.remoteparkassist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import technology.cariad.cat.remoteparkassist.R;

public abstract class RpaLayoutToolbarDefaultBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton imageButtonBackNavigationToolbarDefault;

  @NonNull
  public final ConstraintLayout rpaToolbarLayout;

  @NonNull
  public final TextView textViewTitleToolbarDefault;

  @NonNull
  public final TextView textviewActionItemRightToolbarDefault;

  /**
   * The view references arrive already resolved from the inflated hierarchy and are final, so a
   * binding stays tied to one view tree.
   */
  protected RpaLayoutToolbarDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton imageButtonBackNavigationToolbarDefault, ConstraintLayout rpaToolbarLayout,
      TextView textViewTitleToolbarDefault, TextView textviewActionItemRightToolbarDefault) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageButtonBackNavigationToolbarDefault = imageButtonBackNavigationToolbarDefault;
    this.rpaToolbarLayout = rpaToolbarLayout;
    this.textViewTitleToolbarDefault = textViewTitleToolbarDefault;
    this.textviewActionItemRightToolbarDefault = textviewActionItemRightToolbarDefault;
  }

  @NonNull
  public static RpaLayoutToolbarDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default binding component is registered with DataBindingUtil, which may be
    // null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static RpaLayoutToolbarDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: when true the inflated toolbar is added to root, and
    // root may be null.
    return ViewDataBinding.<RpaLayoutToolbarDefaultBinding>inflateInternal(inflater, R.layout.rpa_layout_toolbar_default, root, attachToRoot, component);
  }

  @NonNull
  public static RpaLayoutToolbarDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static RpaLayoutToolbarDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<RpaLayoutToolbarDefaultBinding>inflateInternal(inflater, R.layout.rpa_layout_toolbar_default, null, false, component);
  }

  public static RpaLayoutToolbarDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RpaLayoutToolbarDefaultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated rpa_layout_toolbar_default layout, since the
    // runtime picks the binding class by that layout id before this cast.
    return (RpaLayoutToolbarDefaultBinding)bind(component, view, R.layout.rpa_layout_toolbar_default);
  }
}
