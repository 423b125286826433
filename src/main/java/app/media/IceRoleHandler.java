/*
 * A named callback that passes each RoleUpdate to the held IceTransport's updateRole. getId
 * returns a fixed string naming that target method.
 */
package app.media;

public class IceRoleHandler implements IdentifiedAction<RoleUpdate>
{
    public final IceTransport transport;

    public IceRoleHandler(IceTransport transport) {
        this.transport = transport;
    }

    @Override
    public void invoke(RoleUpdate update) {
        transport.updateRole(update);
    }

    @Override
    public String getId() {
        return "fm.liveswitch.IceTransport.updateRole";
    }
}
