/*
 * Receives DTMF tone events for an audio stream under a fixed handler id. invoke only casts the
 * value and requires the stream to be non-null.
 */
package app.media;

import app.media.dtmf.DtmfTone;

import java.util.Objects;

public class DtmfToneHandler implements IdentifiedAction {
   public final AudioStreamBase stream;

   public DtmfToneHandler(AudioStreamBase stream) {
      this.stream = stream;
   }

   @Override
   public void invoke(Object value) {
      DtmfTone tone = (DtmfTone)value;
      Objects.requireNonNull(this.stream);
   }

   @Override
   public String getId() {
      return "fm.liveswitch.AudioStream.dtmfReceiver_OnTone";
   }
}
