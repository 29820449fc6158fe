/*
 * Callback fired when selecting classes starts contextual mode and when it ends.
 */
package com.elletec.timetable.ui.main;

public interface TIMContextualModeChanged {
    void onEnterContextualMode();

    void onExitContextualMode();
}
