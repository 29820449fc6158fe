/*
 * Receives a card's expansion and selection changes, with the new state.
 */
package com.elletec.timetable.ui.widgets;

public interface TIMClassViewCallback
{
    public void onExpanded(TIMClassView class_view, boolean state);
    public void onSelected(TIMClassView class_view, boolean state);
}
