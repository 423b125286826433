/*
 * Time unit conversions in which a tick is 100 nanoseconds, since a second holds 10,000,000 ticks.
 */
package app.media;

public class TimeConstants {
  public static int ticksPerSecond = 10000 * 1000;
  
  public static int ticksPerMinute = 60 * ticksPerSecond;
  
  /**
   * The long 60L makes the product long; an hour is 36,000,000,000 ticks, beyond int range.
   */
  public static long ticksPerHour = ticksPerMinute * 60L;
  
  public static long ticksPerDay = ticksPerHour * 24L;
  
  public static int millisPerMinute = 60000;
  
  public static int millisPerHour = 60 * millisPerMinute;
  
  public static int secondsPerHour = 3600;
}
