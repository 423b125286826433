/*
 * Audio media pipe that binds the generic pipe base to audio types and hands it the Audio media
 * type.
 */
package app.media;

import fm.liveswitch.AudioBuffer;
import fm.liveswitch.AudioFormat;
import fm.liveswitch.AudioFrame;
import fm.liveswitch.IAction1;

public class AudioPipe extends MediaPipeBase<AudioBuffer, AudioFilterState, AudioFormat, AudioFrame> {
  public AudioPipe(IAction1<AudioFrame> action) {
    super(MediaType2.Audio, action);
  }
}
