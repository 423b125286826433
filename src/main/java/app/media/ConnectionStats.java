/*
 * Stats record adding a Context field named statsState to StatsBase.
 */
package app.media;

public class ConnectionStats extends app.media.StatsBase {
    public Context statsState;
}
