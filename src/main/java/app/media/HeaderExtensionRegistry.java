/*
 * Assigns local ids to RTP header extension types and keeps each registration in two maps, one by
 * type and one by id, which register fills together under lock. register picks a free id no
 * greater than maxId. update changes the direction of a registration or creates a new one. The
 * static methods work out a negotiated media direction from the local and remote directions.
 */
package app.media;

import fm.liveswitch.ILog;

import java.util.HashMap;

public class HeaderExtensionRegistry
{
	public static ILog log;

	static
	{
		ILog root = AppLog.logger;
		log = new NamedLog(HeaderExtensionRegistry.class.getName());
	}

	public HashMap<RtpHeaderExtensionType, RegisteredExtension> byType;
	public HashMap<Integer, RegisteredExtension> byId;

	public Object lock;

	/**
	 * An id above maxId or already taken is replaced by defaultId before probing upward.
	 */
	public static int defaultId = 1;
	public static int maxId = 14;

	public HeaderExtensionRegistry()
	{
		lock = new Object();
		byType = new HashMap<RtpHeaderExtensionType, RegisteredExtension>();
		byId = new HashMap<Integer, RegisteredExtension>();
	}

	public int size()
	{
		synchronized (lock)
		{
			return byId.size();
		}
	}

	public RegisteredExtension[] getAll()
	{
		synchronized (lock)
		{
			RegisteredExtension[] all = new RegisteredExtension[byId.size()];
			int i = 0;
			for (RegisteredExtension rhe : byId.values())
			{
				all[i] = rhe;
				i++;
			}
			return all;
		}
	}

	/**
	 * Throws if the type is already registered. Otherwise it starts from id, or from defaultId
	 * when id is taken or above maxId, and counts up to the first free id, throwing once it passes
	 * maxId. For example, with ids 1 and 2 taken, asking for 2 restarts at 1 and settles on 3.
	 */
	public void register(RtpHeaderExtensionType type, MediaDirection direction, String uri, int id)
	{
		synchronized (lock)
		{
			if (byId.containsKey(id) || id > maxId)
			{
				id = defaultId;
			}

			if (byType.containsKey(type))
			{
				throw new RuntimeException(new Exception(StringUtil2.format("Attempted to add RTP Header Extension Type {0} but it already exists in the local registry.", type.toString())));
			}

			boolean found = false;
			while (!found)
			{
				if (byId.containsKey(id))
				{
					id++;
					if (id > maxId)
					{
						throw new RuntimeException(new Exception("Ability to register more than 14 RTP Header Extensions is not yet implemented."));
					}
				}
				else
				{
					found = true;
				}
			}

			RegisteredExtension rhe = new RegisteredExtension(id, type, direction, uri);
			byId.put(id, rhe);
			byType.put(type, rhe);
		}
	}

	/**
	 * Returns -1 for a type that is not registered.
	 */
	public int getId(RtpHeaderExtensionType type)
	{
		RegisteredExtension rhe = null;

		synchronized (lock)
		{
			rhe = byType.containsKey(type) ? byType.get(type) : null;
		}

		return rhe != null ? rhe.id : -1;
	}

	/**
	 * An unknown type with a set direction is registered starting from defaultId. A known type
	 * takes the new direction, or Inactive when the direction is Unset, and an unknown type with
	 * Unset is ignored. The nested register call re-enters the lock already held, which Java
	 * monitors allow.
	 */
	public void update(RtpHeaderExtensionType type, MediaDirection direction, String uri)
	{
		synchronized (lock)
		{
			RegisteredExtension rhe = byType.containsKey(type) ? byType.get(type) : null;

			if (rhe == null && !EnumUtil.isEqual(direction, MediaDirection.Unset))
			{
				// does not exist locally..
				// create it with specified defaults.
				register(type, direction, uri, defaultId);
			}
			else if (rhe != null)
			{
				if (!EnumUtil.isEqual(direction, MediaDirection.Unset))
				{
					rhe.direction = direction;
				}
				else
				{
					rhe.direction = MediaDirection.Inactive;
				}
			}
		}
	}

	/**
	 * For example, local SendReceive with remote ReceiveOnly allows sending but not receiving,
	 * giving SendOnly.
	 */
	public static MediaDirection negotiateDirection(NegotiationMode mode, MediaDirection local, MediaDirection remote)
	{
		boolean allowSend = isDirectionAllowed(mode, local, remote, true);
		boolean allowReceive = isDirectionAllowed(mode, local, remote, false);

		return allowSend && allowReceive ? MediaDirection.SendReceive : allowSend ? MediaDirection.SendOnly : allowReceive ? MediaDirection.ReceiveOnly : MediaDirection.Inactive;
	}

	/**
	 * The remote side permits either way when it is SendReceive or Unset; otherwise sending needs
	 * remote ReceiveOnly and receiving needs remote SendOnly. The local check then rejects
	 * Disabled mode, an Inactive local side, or a local side pointing the other way: ReceiveOnly
	 * when sending, SendOnly when receiving.
	 */
	public static boolean isDirectionAllowed(NegotiationMode mode, MediaDirection local, MediaDirection remote, boolean send)
	{
		boolean allow = false;
		boolean remoteAllows = EnumUtil.isEqual(remote, MediaDirection.SendReceive) || EnumUtil.isEqual(remote, MediaDirection.Unset);
		MediaDirection r = MediaDirection.ReceiveOnly;
		MediaDirection s = MediaDirection.SendOnly;

		if (send)
		{
			// we're sending
			allow = remoteAllows || EnumUtil.isEqual(remote, r);
			// From here s holds the local direction that rules out this side, which is ReceiveOnly
			// when sending.
			s = r;
		}
		else
		{
			// we're receiving
			allow = remoteAllows || EnumUtil.isEqual(remote, s);
		}

		if (EnumUtil.isEqual(mode, NegotiationMode.Disabled) || EnumUtil.isEqual(s, local) || EnumUtil.isEqual(local, MediaDirection.Inactive))
		{
			return false;
		}

		return allow;
	}
}
