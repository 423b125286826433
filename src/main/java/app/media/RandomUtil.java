/*
 * Process-wide random helpers. Each call holds one shared lock, so a single RandomSource serves
 * all threads.
 */
package app.media;

public abstract class RandomUtil {
  public static RandomSource random = new RandomSource();
  
  public static Object lock = new Object();
  
  public static int nextInt() {
    synchronized (lock) {
      return random.generator.nextInt();
    } 
  }
  
  public static int nextIntInRange(int min, int max) {
    synchronized (lock) {
      // If nextInt(n) returns values in [0, n), the result lies in [min, max); for example, min 5
      // and max 8 give 5, 6 or 7.
      return random.nextInt(max - min) + min;
    } 
  }
  
  public static void nextBytes(byte[] bytes) {
    synchronized (lock) {
      random.nextBytes(bytes);
    } 
  }
  
  public static double nextDouble() {
    synchronized (lock) {
      return random.generator.nextDouble();
    } 
  }
  
  public static long nextLong() {
    synchronized (lock) {
      // Scales nextDouble's result by roughly Long.MAX_VALUE; a value in [0, 1) gives a
      // non-negative long.
      return (long)(random.generator.nextDouble() * 9.22337203685478E18D);
    } 
  }
}
