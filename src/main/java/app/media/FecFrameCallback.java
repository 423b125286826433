/*
 * Adapts a generic callback to an RtpReceiver: the object passed to invoke is cast to a MediaFrame
 * and given to the receiver's processFrame.
 */
package app.media;

import fm.liveswitch.MediaFrame;

import fm.liveswitch.MediaFrame;

public class FecFrameCallback implements IdentifiedAction {

  public final RtpReceiver receiver;

  public FecFrameCallback(RtpReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public void invoke(Object p) {
    MediaFrame fecFrame = (MediaFrame) p;
    receiver.processFrame(fecFrame);
  }

  @Override
  public String getId() {
    return "fm.liveswitch.RtpReceiver<TFrame,TBuffer,TBufferCollection,TFormat,TFormatCollection>.processFec";
  }
}
