/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * Takes the fields of an advice that the JSON reader hands it; the stand-in keeps none of them.
 */
public class AdviceSetter implements Action32 {
    @Override
    public void invoke(Object target, Object name, Object valueJson) {
        ((AdviceInfo) target).fields.put((String) name, (String) valueJson);
    }
}
