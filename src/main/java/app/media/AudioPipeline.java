/*
 * Specializes the media pipeline for audio, turning raw received buffers into audio frames.
 */
package app.media;

import fm.liveswitch.AudioBuffer;
import fm.liveswitch.AudioFormat;
import fm.liveswitch.AudioFrame;
import fm.liveswitch.MediaFormat;
import fm.liveswitch.MediaFrame;

public class AudioPipeline extends MediaPipeline {
   public AudioPipeline(Object owner, RtpSession session, SendContext sendContext, ReceiveContext receiveContext, Marker marker, boolean enabled, FrameFilter filter, TaskQueue inputQueue, TaskQueue outputQueue) {
      super(owner, MediaKind.Audio, session, sendContext, receiveContext, marker, enabled, filter, inputQueue, outputQueue);
   }

   @Override
   public MediaFrame createFrame(RtpHeader header, RawBuffer buffer, MediaFormat format) {
      AudioFormat audioFormat = (AudioFormat)format;
      buffer.bigEndian = audioFormat.getLittleEndian();
      // Packetized formats keep the RTP header alongside the buffer in a PacketizedFrame; other
      // formats wrap the buffer in a plain AudioBuffer.
      return new AudioFrame(-1, audioFormat.getIsPacketized() ? new PacketizedFrame(buffer, audioFormat, header) : new AudioBuffer(buffer, audioFormat));
   }

   @Override
   public MediaFrame[] createFrameArray(int count) {
      // Allocates an AudioFrame array, so the array's element type is audio frames rather than the
      // base type.
      return new AudioFrame[count];
   }
}
