/*
 * Options carrying a ConnectionStats handler, a mode starting as Context2.Normal and an empty
 * description.
 */
package app.media;

import fm.liveswitch.IAction1;

public class RequestOptions extends OptionsBase {
    public IAction1<ConnectionStats> handler;
    public Context2 mode = Context2.Normal;
    public String description = "";
}
