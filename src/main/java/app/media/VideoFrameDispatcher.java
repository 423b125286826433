/*
 * Passes each video frame info to every IAction1 handler in a collection read from its video
 * track.
 */
package app.media;

import fm.liveswitch.IAction1;
import fm.liveswitch.VideoTrack;

import java.util.ArrayList;
import java.util.Iterator;

public class VideoFrameDispatcher implements IAction1 {
  public final VideoTrack track;
  
  public VideoFrameDispatcher(VideoTrack track) {
    this.track = track;
  }
  
  public void invoke(Object frame) {
    VideoFrameInfo videoFrameInfo = (VideoFrameInfo)frame;
    // Iterates over a copy of that collection, so changes to it during dispatch don't disturb this
    // pass.
    Iterator<IAction1<VideoFrameInfo>> iterator = (new ArrayList<IAction1<VideoFrameInfo>>(this.track.l)).iterator();
    while (iterator.hasNext())
      iterator.next().invoke(videoFrameInfo); 
  }
}
