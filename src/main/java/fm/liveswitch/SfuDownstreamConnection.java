/*
 * Builds the receiving side of an SFU connection. The constructors take either a ConnectionInfo or
 * a remote connection ID, and they remove the sending half from the local audio and video stream
 * directions. createOfferMessage turns a session description into an "offer" message whose
 * identifying fields depend on which of the two was supplied. Only the ConnectionInfo path copies
 * a session ID onto the connection.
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
 * Represents a downstream SFU connection.
 */
public class SfuDownstreamConnection extends SfuConnection
{
    public ConnectionInfo connectionInfo;

    /**
     * Initializes a new instance of the SfuDownstreamConnection class.
     */
    public SfuDownstreamConnection(Object channel, String id, String loggingId, String audioId, String videoId, String dataId, Transform<Message2, Future<Message2>> requestHandler, ConnectionInfo connectionInfo, AudioStream audioLocalTrack, VideoStream videoLocalTrack, ApplicationStream dataChannelLocalTrack)
    {
        // The base receives null as the remote connection ID, because this variant is identified
        // by connectionInfo instead.
        super(channel, id, loggingId, audioId, videoId, dataId, requestHandler, audioLocalTrack, videoLocalTrack, dataChannelLocalTrack, null);

        this.connectionInfo = connectionInfo;
        // A null connectionInfo is accepted and leaves sessionId untouched.
        if (connectionInfo != null)
            this.sessionId = connectionInfo.sessionId;

        adjustDirections(audioLocalTrack, videoLocalTrack, dataChannelLocalTrack);
    }

    /**
     * Initializes a new instance of the SfuDownstreamConnection class.
     */
    public SfuDownstreamConnection(Object channel, String id, String loggingId, String audioId, String videoId, String dataId, Transform<Message2, Future<Message2>> requestHandler, String remoteConnectionId, AudioStream audioLocalTrack, VideoStream videoLocalTrack, ApplicationStream dataChannelLocalTrack)
    {
        // Here the remote connection ID is set after the base constructor, which itself received
        // null for it.
        super(channel, id, loggingId, audioId, videoId, dataId, requestHandler, audioLocalTrack, videoLocalTrack, dataChannelLocalTrack, null);
        this.remoteConnectionId = remoteConnectionId;

        adjustDirections(audioLocalTrack, videoLocalTrack, dataChannelLocalTrack);
    }

    /**
     * Adjust the direction for the streams so they are compatible with the SFU.
     */
    public final void adjustDirections(AudioStream audioStream, VideoStream videoStream, ApplicationStream applicationStream)
    {
        // Cleared on every call, even when both streams are null.
        pendingState = null;

        if (audioStream != null)
        {
            // Sending is removed: SendReceive becomes ReceiveOnly and SendOnly becomes Inactive,
            // while ReceiveOnly and Inactive stay as they are. The application stream argument is
            // never changed.
            if (StringMatcher.matches(audioStream.direction, MediaDirection.SendReceive))
            {
                audioStream.setDirection(MediaDirection.ReceiveOnly);
            }
            else if (StringMatcher.matches(audioStream.direction, MediaDirection.SendOnly))
            {
                audioStream.setDirection(MediaDirection.Inactive);
            }
        }
        if (videoStream != null)
        {
            if (StringMatcher.matches(videoStream.direction, MediaDirection.SendReceive))
            {
                videoStream.setDirection(MediaDirection.ReceiveOnly);
            }
            else if (StringMatcher.matches(videoStream.direction, MediaDirection.SendOnly))
            {
                videoStream.setDirection(MediaDirection.Inactive);
            }
        }
    }

    /**
     * Determines if a provider supports downstream operations.
     */
    @Override
    public boolean isProviderSupported(String provider)
    {
        return ProviderRegistry.supportsDownstreamConnection(provider);
    }

    /**
     * Map a SessionDescription to a Message.
     */
    @Override
    public Message2 createOfferMessage(SessionDescription sdp)
    {
        // connectionInfo takes priority when both are present, and the offer then carries its
        // connection, gateway, signal port and session IDs.
        if (connectionInfo != null)
        {
            String channelId = this.channelId;
            String sdpString = sdp.serialize();
            String connectionId = connectionInfo.connectionId;
            String gatewayId = connectionInfo.gatewayId;
            String signalPortId = connectionInfo.signalPortId;
            String sessionId = connectionInfo.sessionId;


            Message2 offer = new Message2("offer");
            offer.connectionType = "sfu";
            offer.channelId = channelId;
            offer.sdp = sdpString;
            offer.connectionId = connectionId;
            offer.gatewayId = gatewayId;
            offer.signalPortId = signalPortId;
            offer.sessionId = sessionId;

            return offer;
        }
        else if (this.remoteConnectionId != null)
        {
            String channelId = this.channelId;
            String sdpString = sdp.serialize();
            String remoteConnectionId = this.remoteConnectionId;


            // Without connectionInfo, only the remote connection ID identifies the target.
            Message2 offer = new Message2("offer");
            offer.connectionType = "sfu";
            offer.channelId = channelId;
            offer.sdp = sdpString;
            offer.remoteConnectionId = remoteConnectionId;

            return offer;
        }
        else
        {
            // When neither is set, no offer is built and callers get null.
            return null;
        }
    }
}
