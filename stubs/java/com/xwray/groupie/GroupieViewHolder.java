// Stand-in for Groupie (com.xwray.groupie, served by no registry): the members the older generation calls,
// written from its callers. A row of a GroupAdapter; it keeps the view binding its item made.
package com.xwray.groupie;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {
    private Object binding;

    public GroupieViewHolder(View itemView) {
        super(itemView);
    }

    public Object getBinding() {
        return binding;
    }

    public void setBinding(Object binding) {
        this.binding = binding;
    }
}
