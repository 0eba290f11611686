// Stand-in for Groupie (com.xwray.groupie, served by no registry): the members the older generation calls,
// written from its callers. A header row followed by its children, which show only while the group is expanded.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup implements Group {
    private final Group parent;
    private final List<Group> children = new ArrayList<>();
    private boolean expanded;
    private GroupAdapter<?> adapter;

    public ExpandableGroup(Group expandableItem, boolean isExpanded) {
        this.parent = expandableItem;
        this.expanded = isExpanded;
        if (expandableItem instanceof ExpandableItem) {
            ((ExpandableItem) expandableItem).setExpandableGroup(this);
        }
    }

    public void add(Group group) {
        children.add(group);
        group.setAdapter(adapter);
        if (expanded && adapter != null) adapter.notifyDataSetChanged();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Toggling and adding children refresh every row through notifyDataSetChanged in this stub,
     * whereas Groupie notifies only the range of child rows inserted or removed.
     */
    public void onToggleExpanded() {
        expanded = !expanded;
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = parent.getItemCount();
        if (expanded) {
            for (Group child : children) count += child.getItemCount();
        }
        return count;
    }

    @Override
    public Item<?> getItem(int position) {
        int headerCount = parent.getItemCount();
        if (position < headerCount) return parent.getItem(position);
        int index = position - headerCount;
        for (Group child : children) {
            int count = child.getItemCount();
            if (index < count) return child.getItem(index);
            index -= count;
        }
        throw new IndexOutOfBoundsException("Wanted item at " + position + " but there are only " + getItemCount() + " items");
    }

    @Override
    public void setAdapter(GroupAdapter<?> adapter) {
        this.adapter = adapter;
        parent.setAdapter(adapter);
        for (Group child : children) child.setAdapter(adapter);
    }
}
