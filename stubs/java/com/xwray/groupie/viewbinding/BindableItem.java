// Stand-in for Groupie (com.xwray.groupie, served by no registry): the members the older generation calls,
// written from its callers. An item whose row is filled through the view binding it makes from the row's view.
package com.xwray.groupie.viewbinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.Item;

public abstract class BindableItem<T extends ViewBinding> extends Item<GroupieViewHolder> {
    public abstract void bind(T viewBinding, int position);

    protected abstract T initializeViewBinding(View view);

    @Override
    public GroupieViewHolder createViewHolder(View itemView) {
        GroupieViewHolder holder = new GroupieViewHolder(itemView);
        holder.setBinding(initializeViewBinding(itemView));
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bind(GroupieViewHolder viewHolder, int position) {
        Object binding = viewHolder.getBinding();
        if (binding == null) {
            binding = initializeViewBinding(viewHolder.itemView);
            viewHolder.setBinding(binding);
        }
        bind((T) binding, position);
    }
}
