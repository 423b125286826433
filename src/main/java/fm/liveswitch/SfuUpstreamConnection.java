/*
 * Builds the sending side of an SFU connection. The constructor passes the remote connection ID to
 * the base and removes the receiving half from the audio and video stream directions.
 * createOfferMessage wraps a serialized session description in an "offer" message.
 */
package fm.liveswitch;

import app.media.ApplicationStream;
import app.media.AudioStream;
import app.media.MediaDirection;
import app.media.Message2;
import app.media.ProviderRegistry;
import app.media.SessionDescription;
import app.media.SfuConnection;
import app.media.StringMatcher;
import app.media.Transform;
import app.media.VideoStream;

/**
 * Represents an upstream SFU connection.
 */
public class SfuUpstreamConnection extends SfuConnection
{
    /**
     * Initializes a new instance of the SfuUpstreamConnection class.
     */
    public SfuUpstreamConnection(Object channel, String id, String loggingId, String audioId, String videoId, String dataId, Transform<Message2, Future<Message2>> requestHandler, AudioStream audioRemoteTrack, VideoStream videoRemoteTrack, ApplicationStream dataChannelRemoteTrack, String remoteConnectionId)
    {
        super(channel, id, loggingId, audioId, videoId, dataId, requestHandler, audioRemoteTrack, videoRemoteTrack, dataChannelRemoteTrack, remoteConnectionId);

        if (audioRemoteTrack != null)
        {
            // SendReceive becomes SendOnly and ReceiveOnly becomes Inactive, while SendOnly and
            // Inactive stay as they are. The data channel track is not changed.
            if (StringMatcher.matches(audioRemoteTrack.direction, MediaDirection.SendReceive))
            {
                audioRemoteTrack.setDirection(MediaDirection.SendOnly);
            }
            else if (StringMatcher.matches(audioRemoteTrack.direction, MediaDirection.ReceiveOnly))
            {
                audioRemoteTrack.setDirection(MediaDirection.Inactive);
            }
        }
        if (videoRemoteTrack != null)
        {
            if (StringMatcher.matches(videoRemoteTrack.direction, MediaDirection.SendReceive))
            {
                videoRemoteTrack.setDirection(MediaDirection.SendOnly);
            }
            else if (StringMatcher.matches(videoRemoteTrack.direction, MediaDirection.ReceiveOnly))
            {
                videoRemoteTrack.setDirection(MediaDirection.Inactive);
            }
        }
    }

    /**
     * Determines whether a provider supports upstream operations.
     */
    @Override
    public boolean isProviderSupported(String provider)
    {
        return ProviderRegistry.supportsUpstreamConnection(provider);
    }

    /**
     * Maps a SessionDescription to a Message.
     */
    @Override
    public Message2 createOfferMessage(SessionDescription sdp)
    {
        String channelId = this.channelId;
        // sdp must be non-null, since serialize is called on it directly.
        String sdpString = sdp.serialize();

        // Unlike the downstream offer, this one carries no connection, session or remote IDs; only
        // the channel and the SDP go with it.
        Message2 offer = new Message2("offer");
        offer.connectionType = "sfu";
        offer.channelId = channelId;
        offer.sdp = sdpString;

        return offer;
    }
}
