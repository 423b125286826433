/*
 * Forwards each audio frame to every handler registered on its source.
 */
package app.media;

import fm.liveswitch.AudioFrame;
import fm.liveswitch.IAction1;

import java.util.ArrayList;
import java.util.Iterator;

public class AudioFrameDispatcher implements IAction1 {
  public final AudioFrameSource source;
  
  public AudioFrameDispatcher(AudioFrameSource source) {
    this.source = source;
  }
  
  public void invoke(Object frame) {
    AudioFrame audioFrame = (AudioFrame)frame;
    // Iterates over a copy of the handler collection, so handlers added or removed during dispatch
    // don't disturb this pass.
    Iterator<IAction1<AudioFrame>> iterator = (new ArrayList<IAction1<AudioFrame>>(this.source.frameHandlers)).iterator();
    while (iterator.hasNext())
      iterator.next().invoke(audioFrame); 
  }
}
