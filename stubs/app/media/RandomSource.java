/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.security.SecureRandom;
import java.util.Random;

/**
 * The random numbers behind RandomUtil.
 */
public class RandomSource {
    public Random generator = new SecureRandom();

    public int nextInt(int bound) {
        return generator.nextInt(bound);
    }

    public void nextBytes(byte[] bytes) {
        generator.nextBytes(bytes);
    }
}
