// Stand-in for Groupie (com.xwray.groupie, served by no registry): the members the older generation calls,
// written from its callers. A RecyclerView adapter over groups, whose rows are the items the groups show; the view type of a row
// is its item's layout.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<Group> groups = new ArrayList<>();

    public void add(@NonNull Group group) {
        group.setAdapter(this);
        groups.add(group);
        notifyDataSetChanged();
    }

    public Item<?> getItem(int position) {
        int index = position;
        for (Group group : groups) {
            int count = group.getItemCount();
            if (index < count) return group.getItem(index);
            index -= count;
        }
        throw new IndexOutOfBoundsException("Wanted item at " + position + " but there are only " + getItemCount() + " items");
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) count += group.getItemCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getLayout();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        for (int i = 0; i < getItemCount(); i++) {
            Item<?> item = getItem(i);
            if (item.getLayout() == viewType) return (VH) item.createViewHolder(view);
        }
        return (VH) new GroupieViewHolder(view);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(@NonNull VH holder, int position) {
        ((Item) getItem(position)).bind(holder, position);
    }
}
