// Stand-in for Groupie (com.xwray.groupie, served by no registry): the members the older generation calls,
// written from its callers. A run of rows: one item, or a header with the rows it shows.
package com.xwray.groupie;

public interface Group {
    int getItemCount();

    Item<?> getItem(int position);

    /** The adapter to tell when the group's rows change. */
    void setAdapter(GroupAdapter<?> adapter);
}
