package fm.liveswitch;

import app.media.DynamicObject;
import app.media.JsonUtility;

/**
 Defines the base class for all media sources.
 */
public abstract class MediaSourceBase extends DynamicObject
{
    /**
     * Each source gets a freshly generated ID when it is constructed.
     */
    public MediaSourceBase()
    {
        id = JsonUtility.generateId();
    }

    /**
     * A public field: assigning it changes what getId returns.
     */
    public String id;

    /**
     Gets the ID of the media source.
     */
    public String getId()
    {
        return id;
    }

    /**
     * Starts the media source.
     */
    public abstract Future<Object> start();

    /**
     * Stops the media source.
     */
    public abstract Future<Object> stop();
}
