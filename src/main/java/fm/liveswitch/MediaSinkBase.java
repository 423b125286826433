package fm.liveswitch;

import app.media.DynamicObject;
import app.media.JsonUtility;

/**
 Defines the base class for all media sinks.
 */
public abstract class MediaSinkBase extends DynamicObject
{
    /**
     * Media sink ID used internally by the framework.
     */
    private String __id;

    /**
     * Media sink ID used internally by the framework.
     */
    public String getId()
    {
        return __id;
    }

    /**
     A tag used to help identify the kind of media sink in stats and info messages.
     */
    private String _tag;

    /**
     The tag used to help identify the kind of media sink in stats
     and info messages.
     */
    public String getTag()
    {
        return _tag;
    }

    /**
     * Unlike the ID, the tag and the external ID can be changed at any time.
     */
    public void setTag(String value)
    {
        _tag = value;
    }

    /**
     An external ID for the media sink.
     */
    private String _externalId;

    /**
     An external ID for the media sink.
     */
    public String getExternalId()
    {
        return _externalId;
    }

    public void setExternalId(String value)
    {
        _externalId = value;
    }

    public MediaSinkBase()
    {
        // A new ID is generated for each instance. There is no setter, so it stays fixed for the
        // life of the sink.
        __id = JsonUtility.generateId();
    }
}
