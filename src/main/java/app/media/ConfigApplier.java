/*
 * Adapts a two-argument callback into writing a HashMap of fields into a ChannelsReport.
 */
package app.media;

import fm.liveswitch.IAction2;

import java.util.HashMap;

public final class ConfigApplier implements IAction2 {
   @Override
   public void invoke(Object first, Object second) {
      ChannelsReport report = (ChannelsReport)first;
      report.writeFields((HashMap)second);
   }
}
