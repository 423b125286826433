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
