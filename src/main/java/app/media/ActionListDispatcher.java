/*
 * Passes one ActionData argument on to each IAction1 in the hub's actions collection, in that
 * collection's iteration order.
 */
package app.media;

import fm.liveswitch.IAction1;

import java.util.ArrayList;
import java.util.Iterator;

public class ActionListDispatcher implements IAction1
{
    public final ActionHub hub;

    public ActionListDispatcher(ActionHub hub)
    {
        this.hub = hub;
    }

    public void invoke(Object aParameter)
    {
        // An argument that is not an ActionData fails here with a ClassCastException, before any
        // action runs.
        ActionData data = (ActionData)aParameter;
        // The loop runs over a copy, so actions that add to or remove from hub.actions while being
        // called do not disturb it.
        ArrayList<IAction1> list = new ArrayList<IAction1>(this.hub.actions);

        Iterator<IAction1> it = list.iterator();
        while (it.hasNext()) {
           IAction1 anAction = it.next();
           anAction.invoke(data);
        }
    }
}
