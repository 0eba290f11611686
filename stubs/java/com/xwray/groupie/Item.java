// Stand-in for Groupie (com.xwray.groupie, served by no registry): the members the older generation calls,
// written from its callers. One row: its layout, and how it fills the row's view.
package com.xwray.groupie;

import android.view.View;

public abstract class Item<VH extends GroupieViewHolder> implements Group {
    public abstract int getLayout();

    public abstract void bind(VH viewHolder, int position);

    @SuppressWarnings("unchecked")
    public VH createViewHolder(View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item<?> getItem(int position) {
        return this;
    }

    @Override
    public void setAdapter(GroupAdapter<?> adapter) {
    }
}
