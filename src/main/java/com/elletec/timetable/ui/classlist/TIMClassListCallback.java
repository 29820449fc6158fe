/*
 * Lets a host hear of row selection and expansion in a TIMClassListFragment, receiving both the
 * fragment and the row.
 */
package com.elletec.timetable.ui.classlist;

import com.elletec.timetable.ui.widgets.TIMClassView;

public interface TIMClassListCallback {
    public void onSelected(TIMClassListFragment timClassListFragment, TIMClassView timClassView, boolean selected);
    public void onExpanded(TIMClassListFragment timClassListFragment, TIMClassView timClassView, boolean expanded);
}
