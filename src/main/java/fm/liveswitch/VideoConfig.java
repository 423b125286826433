package fm.liveswitch;

import app.media.MediaConfig;
import app.media.StringUtil2;

/**
 * Represents information that is required whenever a video stream is created. This information cannot be measured or renegotiated once the stream is created.
 */
public class VideoConfig extends MediaConfig<VideoConfig>
{

    /**
     * The frame-size of video frames.
     */
    public Size size;

    /**
     * The frame rate in frames per second.
     */
    public double frameRate;

    /**
     * Initializes a new instance of the VideoConfig class.
     * @param width the frame width
     * @param height the frame height
     * @param frameRate the frame rate, must be greater than 0
     */
    public VideoConfig(int width, int height, double frameRate)
    {
        // Every video config uses a 90000 clock rate. At 30 frames per second, that is 3000 clock
        // units per frame.
        super(90000);

        size = new Size(width, height);

        // The size is set before this check, but a frame rate of 0 or less still fails
        // construction with a RuntimeException.
        if (frameRate <= 0.0)
        {
            throw new RuntimeException(new Exception("Frame-rate must be greater than 0."));
        }
        this.frameRate = frameRate;
    }

    /**
     * Creates a string that represents the video configuration.
     */
    @Override
    public String toString()
    {
		// Example output: "Clock Rate: 90000, Width: 640, Height: 480, Frame Rate: 30.0".
		return StringUtil2.format("Clock Rate: {0}, Width: {1}, Height: {2}, Frame Rate: {3}", new Object[] { Integer.valueOf(clockRate).toString(), Integer.valueOf(size.width).toString(), Integer.valueOf(size.height).toString(), Double.valueOf(frameRate).toString() });
    }
}
