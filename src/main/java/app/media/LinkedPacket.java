/*
 * Candidate whose address and port are first set from the constructor and are then replaced by the
 * parent's values when linkParent is called. Later reassignments of the parent's fields are not
 * followed.
 */
package app.media;

/**
 * Candidate that takes the address and port of a parent candidate.
 */
public class LinkedPacket extends CandidateEvent
{
	public CandidateEvent parent;

	public LinkedPacket(Object obj, String foundation, TransportProtocol protocol, String address, int port, IceCandidateType type, String relatedAddress, int relatedPort)
	{
		super(obj, foundation, protocol, address, port, type, relatedAddress, relatedPort);
	}

	public void linkParent(CandidateEvent candidateEvent)
	{
		this.parent = candidateEvent;
		this.address = candidateEvent.address;
		this.port = candidateEvent.port;
	}
}
