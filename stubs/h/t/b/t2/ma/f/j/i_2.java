/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package h.t.b.t2.ma.f.j;

import com.zipow.videobox.confapp.qa.ZoomQAQuestion;

/** The live-answering row of the user who is answering. */
public class i_2 extends a {
    public i_2(String itemID, ZoomQAQuestion question) {
        super(itemID, question);
    }
}
