// Stand-in for Groupie (com.xwray.groupie, served by no registry): the members the older generation calls,
// written from its callers. A header that opens and closes its group.
package com.xwray.groupie;

public interface ExpandableItem {
    void setExpandableGroup(ExpandableGroup onToggleListener);
}
