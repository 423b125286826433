/*
 * Indexes RTP packets by sequence number in two linked structures guarded by one lock: a
 * SequenceTree of list nodes, and a map from the decimal text of each sequence number to its node.
 * add walks the nodes to place a packet, and lookups go through the map. Removals take the node
 * out of the tree and the key out of the map so the two stay in step.
 */
package app.media;

import java.util.HashMap;

public abstract class ItemIndex
{
	public Object lock;
	/**
	 * Keys are the Long text of the sequence number, e.g. "1234".
	 */
	public HashMap<String, ListNode<RtpPacket>> nodesByKey;
	public SequenceTree<RtpPacket> tree;

	public ItemIndex()
	{
		lock = new Object();
		nodesByKey = new HashMap<String, ListNode<RtpPacket>>();
		tree = new SequenceTree<RtpPacket>();
	}

	/**
	 * Starts at the tree root and follows next links. An equal sequence number replaces the node's
	 * packet, a compare result above 1 inserts before the current node, and reaching the end
	 * creates a new node. The node that ends up holding the packet is then recorded under its key.
	 */
	public void add(RtpPacket value)
	{
		synchronized (lock)
		{
			ListNode<RtpPacket> current = tree.root;

			if (current == null)
			{
				current = tree.createNode(value);
			}
			else
			{
				boolean inserted = false;
				while (!inserted)
				{
					int comp = RtpPacket.compareSequence(current.value.sequenceNumber, value.sequenceNumber);
					if (comp == 0)
					{
						// the same sequence number again: its node takes the new packet.
						current.value = value;
						inserted = true;
					}
					else if (comp > 1)
					{
						// insert here.
						current = tree.insertBefore(current, value);
						inserted = true;
					}
					else if (current.next != null)
					{
						current = current.next;
					}
					else
					{
						current = tree.createNode(value);
						inserted = true;
					}
				}
			}

			nodesByKey.put(Long.valueOf(value.sequenceNumber).toString(), current);
		}
	}

	public boolean contains(long key)
	{
		synchronized (lock)
		{
			return nodesByKey.containsKey(Long.valueOf(key).toString());
		}
	}

	/**
	 * contains re-enters the lock already held, which Java allows.
	 */
	public RtpPacket get(long key)
	{
		synchronized (lock)
		{
			return contains(key) ? nodesByKey.get(Long.valueOf(key).toString()).value : null;
		}
	}

	public int size()
	{
		synchronized (lock)
		{
			return nodesByKey.size();
		}
	}

	/**
	 * Returns -1 when the tree is empty.
	 */
	public long firstKey()
	{
		synchronized (lock)
		{
			return tree.first == null ? -1L : tree.first.value.sequenceNumber;
		}
	}

	/**
	 * For a stored key, returns the packet on its node's prev link, or null. Otherwise it walks
	 * from tree.first along prev links and returns the first packet that compares as 1 against
	 * key.
	 */
	public RtpPacket find(long key)
	{
		synchronized (lock)
		{
			if (contains(key))
			{
				ListNode<RtpPacket> followingNode = nodesByKey.get(Long.valueOf(key).toString());
				return followingNode.prev != null ? followingNode.prev.value : null;
			}

			ListNode<RtpPacket> current = tree.first;
			while (current != null)
			{
				if (RtpPacket.compareSequence(current.value.sequenceNumber, key) == 1)
				{
					return current.value;
				}
				else if (RtpPacket.compareSequence(current.value.sequenceNumber, key) == 0)
				{
					return current.prev != null ? current.prev.value : null;
				}
				current = current.prev;
			}

			return null;
		}
	}

	/**
	 * The array is sized from the map and filled by walking prev links from tree.first, so it
	 * relies on the map and the tree holding the same nodes.
	 */
	public long[] keys()
	{
		synchronized (lock)
		{
			long[] allKeys = new long[nodesByKey.size()];
			int i = 0;
			ListNode<RtpPacket> current = tree.first;
			while (current != null)
			{
				allKeys[i] = current.value.sequenceNumber;
				current = current.prev;
				i++;
			}
			return allKeys;
		}
	}

	/**
	 * Walks from tree.first along prev links while compareSequence(key, sequence) is not 2,
	 * dropping each packet's map entry and tree node.
	 */
	public void removeBefore(long key)
	{
		synchronized (lock)
		{
			ListNode<RtpPacket> current = tree.first;
			ListNode<RtpPacket> previous = null;
			while (current != null && RtpPacket.compareSequence(key, current.value.sequenceNumber) != 2)
			{
				// The next node is taken before removal so the walk can continue after the current
				// node is unlinked.
				previous = current.prev;

				NetworkUtil2.removeIfPresent(nodesByKey, Long.valueOf(current.value.sequenceNumber).toString());

				// remove the first node that holds this packet
				RtpPacket packet = current.value;
				// Matching uses ==, so only a node holding this exact packet object is removed.
				ListNode<RtpPacket> node = tree.first;
				while (node != null)
				{
					if (node.value == packet)
					{
						tree.removeNode(node);
						break;
					}
					node = node.prev;
				}

				current = previous;
			}
		}
	}

	/**
	 * Returns false when no packet is stored under key; otherwise it removes the packet's node
	 * from the tree and its map entry and returns true.
	 */
	public boolean remove(long key)
	{
		synchronized (lock)
		{
			RtpPacket rtpPacket = get(key);
			if (rtpPacket != null)
			{
				ListNode<RtpPacket> node = null;
				boolean found = false;

				HashMap<String, ListNode<RtpPacket>> _map = nodesByKey;
				String _key = Long.valueOf(key).toString();
				if (_map.containsKey(_key))
				{
					node = _map.get(_key);
					found = true;
				}
				else
				{
					node = null;
					found = false;
				}

				if (found)
				{
					tree.removeNode(node);
				}

				NetworkUtil2.removeIfPresent(nodesByKey, Long.valueOf(key).toString());
				return true;
			}
			else
			{
				return false;
			}
		}
	}

}
