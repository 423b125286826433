/*
 * Media control frame for BYE, built either over a fresh four-byte buffer or around an existing
 * buffer.
 */
package app.media;

import fm.liveswitch.MediaControlFrame;

public class ByeControlFrame extends MediaControlFrame {
  public ByeControlFrame() {
    super(DataBuffer.allocate(4));
    o(0);
  }
  
  public ByeControlFrame(DataBuffer dataBuffer) {
    super(dataBuffer);
    // The base constructor has already run; buffers shorter than four bytes are then rejected.
    if (dataBuffer.length < 4)
      throw new RuntimeException(new Exception(StringUtil2.concat("ByeControlFrame requires a Databuffer of minimum length ", Integer.valueOf(4).toString()))); 
  }
}
