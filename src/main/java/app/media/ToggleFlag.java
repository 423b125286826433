package app.media;

/**
 * A flag with an enabled setting and an active state.
 */
public class ToggleFlag
{
	public boolean enabled;

	/**
	 * Gets the active state of the flag.
	 */
	public boolean getActive()
	{
		return active;
	}

	public boolean active = false;

	public ToggleFlag(boolean value)
	{
		this.enabled = value;
	}

	/**
	 * Takes the new value only while the flag is enabled; a disabled flag stays inactive.
	 */
	public void setActive(boolean value)
	{
		// Only the enabled setting gates the update. Active starts false.
		if (this.enabled)
		{
			this.active = value;
		}
		else
		{
			this.active = false;
		}
	}
}
