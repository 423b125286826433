package fm.liveswitch;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Describes the policy of how a media pipe should process frames.
 */
public enum ProcessFramePolicy
{
    /**
     * Indicates that the frame should be processed synchronously.
     */
    Synchronous(1),
    /**
     * Indicates that the frame should be processed asynchronously. If a frame is currently being processed when a new frame occurs,
     * the frame is dropped.
     */
    Asynchronous(2);

    private final int value;

    private ProcessFramePolicy(int value) {
        this.value = value;
    }

    /**
     * Maps each policy's numeric value (1 or 2) back to the policy. Looking up any other value
     * returns null.
     */
    public final static java.util.Map<Integer, ProcessFramePolicy> policyByValue = new HashMap<Integer, ProcessFramePolicy>();

    static
    {
        for (ProcessFramePolicy policy : EnumSet.allOf(ProcessFramePolicy.class)) {
            policyByValue.put(policy.value, policy);
        }
    }
}
