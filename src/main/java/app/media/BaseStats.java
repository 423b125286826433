/*
 * Abstract stats record holding a label, timestamp, enabled flag and type id. The constructor
 * marks the label null, enabled false, and both numeric fields -1 until the setters assign real
 * values.
 */
package app.media;

public abstract class BaseStats {

    public String label;
    public long timestamp;
    public boolean enabled;

    public int typeId;

    public BaseStats()
    {
        this.label = null;
        this.timestamp = -1;
        this.enabled = false;
        this.typeId = -1;
    }

    public int getTypeId()
    {
        return this.typeId;
    }

    public void setTypeId(int typeId)
    {
        this.typeId = typeId;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }
}
