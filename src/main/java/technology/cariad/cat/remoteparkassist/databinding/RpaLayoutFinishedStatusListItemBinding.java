/*
 * Holds the icon and name views of one finished-status list item. inflate creates the item from
 * its layout, and bind wraps a view already inflated from it. Both use the default binding
 * component. The subclass assigns both fields once, from a single walk of the item's view tree.
 */
package technology.cariad.cat.remoteparkassist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.TextView;

import technology.cariad.cat.remoteparkassist.R;

/**
 * Binding of rpa_layout_finished_status_list_item: the views the screen code reaches, looked up once at inflation.
 */
@SuppressWarnings("unused")
public abstract class RpaLayoutFinishedStatusListItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageViewIconFinishedStatusItem;

    @NonNull
    public final TextView textViewNameFinishedStatusItem;

    /**
     * Stores the views found by the subclass. The local field count is passed to the base class,
     * and the subclass passes 0.
     */
    protected RpaLayoutFinishedStatusListItemBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        ImageView imageViewIconFinishedStatusItem,
        TextView textViewNameFinishedStatusItem
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewIconFinishedStatusItem = imageViewIconFinishedStatusItem;
        this.textViewNameFinishedStatusItem = textViewNameFinishedStatusItem;
    }

    @NonNull
    public static RpaLayoutFinishedStatusListItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot
    ) {
        // If attachToRoot is true the item is added to root. If it is false the caller adds it,
        // and root only supplies layout parameters.
        return ViewDataBinding.<RpaLayoutFinishedStatusListItemBinding>inflateInternal(
            inflater, R.layout.rpa_layout_finished_status_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RpaLayoutFinishedStatusListItemBinding bind(@NonNull View view) {
        // The view must be the root of this item layout. The result is cast from the general
        // binding type.
        return (RpaLayoutFinishedStatusListItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.rpa_layout_finished_status_list_item);
    }
}
