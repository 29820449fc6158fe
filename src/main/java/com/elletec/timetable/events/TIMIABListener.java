/*
 * Callback interface whose implementers receive the iabReady and purchaseMade notifications.
 */
package com.elletec.timetable.events;

public interface TIMIABListener {

    public void iabReady();

    public void purchaseMade();

}
