/*
 * Estimates available bandwidth in two phases, driven by repeated update calls. With no estimate
 * (-1), it tracks the peak received bandwidth. After 70,000,000 ticks of probing, it seeds the
 * estimate from that peak times the ramp multiplier. With an estimate, it first waits a
 * 30,000,000-tick settling period, then keeps a time-weighted average loss and raises, holds or
 * cuts the estimate. setEstimate clamps each new value to the max bandwidth and clears the loss
 * average; -1 marks unset times, estimates and loss.
 */
package app.media;

import common.math.util.core.MathHelper;

import java.util.Objects;

public class BandwidthEstimator2 {
   public long _estimateStartTime;
   public double _peakBandwidth;
   public double _averageLoss;
   public double _lossDuration;
   public long _probeStartTime;
   public double _bandwidthEstimate;
   public double _receivedBandwidth;
   public double _initialBandwidth;
   public long _lastUpdateTime = -1L;
   public BandwidthEstimatorOwner _owner;
   public double _rampMultiplier;
   public double _maxMultiplier;
   public double _maxBandwidth;

   /**
    * A -1 initial bandwidth starts in probe mode; any other value goes through hardReset, so the
    * estimate equals it.
    */
   public BandwidthEstimator2(BandwidthEstimatorOwner owner, double initialBandwidth) {
      this._owner = owner;
      this._rampMultiplier = 1.05D;
      this._maxMultiplier = 1.5D;
      this._maxBandwidth = -1.0D;
      if(initialBandwidth == -1.0D) {
         this.reset(initialBandwidth, 1.05D, 1.5D);
      } else {
         this.hardReset(initialBandwidth);
      }

   }

   /**
    * Uses multiplier 1.0, so the estimate equals the given value; the cap candidate is 1.5 times
    * that value, and -1 is rejected.
    */
   public void hardReset(double initialBandwidth) {
      if(initialBandwidth == -1.0D) {
         throw new RuntimeException(new Exception("Hard resets require a positive initial bandwidth estimate."));
      } else {
         this.reset(initialBandwidth, 1.0D, 1.5D);
      }
   }

   public final void reset(double initialBandwidth, double estimateMultiplier, double maxMultiplier) {
      this._receivedBandwidth = 0.0D;
      this._initialBandwidth = initialBandwidth;
      if(initialBandwidth == -1.0D) {
         this._bandwidthEstimate = -1.0D;
         // The max bandwidth is combined with its previous value through MathHelper.raiseLimit
         // rather than being assigned directly.
         this._maxBandwidth = MathHelper.raiseLimit(this._maxBandwidth, -1.0D);
      } else {
         // For example, initial 1000 with multiplier 1.05 gives an estimate of 1050 and a cap
         // candidate of 1500 when maxMultiplier is 1.5.
         this._bandwidthEstimate = estimateMultiplier * initialBandwidth;
         this._maxBandwidth = MathHelper.raiseLimit(this._maxBandwidth, initialBandwidth * maxMultiplier);
      }

      this._peakBandwidth = 0.0D;
      this._probeStartTime = -1L;
      this._estimateStartTime = -1L;
      this._lastUpdateTime = -1L;
      this._averageLoss = -1.0D;
      this._lossDuration = 0.0D;
   }

   // Without an estimate, the peak received bandwidth is probed; with one, the estimate follows the time-weighted average loss.
   public void update(double loss) {
      Objects.requireNonNull(this._owner);
      long now = TimeSource.now();

      try {
         double estimate = this._bandwidthEstimate;
         if(estimate == -1.0D) {
            double received = this._receivedBandwidth;
            // Zero received bandwidth cancels any probe in progress, so probing restarts from
            // scratch when traffic resumes.
            if(received == 0.0D) {
               if(this._probeStartTime != -1L) {
                  this._probeStartTime = -1L;
                  this._peakBandwidth = 0.0D;
               }
            } else {
               double peak = this._peakBandwidth = Math.max(received, this._peakBandwidth);
               long probeStart = this._probeStartTime;
               if(probeStart == -1L) {
                  this._probeStartTime = now;
               } else if(now - probeStart >= 70000000L) {
                  // The floored peak becomes the new initial bandwidth, and the estimate phase's
                  // settling timer starts right away.
                  this.reset(Math.floor(peak), this._rampMultiplier, this._maxMultiplier);
                  this._estimateStartTime = now;
               }
            }
         } else {
            long estimateStart = this._estimateStartTime;
            if(estimateStart == -1L) {
               this._estimateStartTime = now;
            } else if(now - estimateStart > 30000000L) {
               long lastUpdate = this._lastUpdateTime;
               if(lastUpdate != -1L) {
                  // Elapsed seconds since the previous call; this relies on the finally block
                  // recording every call's time.
                  double elapsed = (double)(now - lastUpdate) / TimeConstants.ticksPerSecond;
                  double previousLoss = this._averageLoss;
                  double previousDuration = this._lossDuration;
                  double duration = previousDuration + elapsed;
                  if(duration != 0.0D) {
                     // The initial -1 loss has no effect because its duration is 0. For example,
                     // 0.04 over 2 s plus 0.10 for 1 s gives (0.10 + 0.08) / 3 = 0.06 over 3 s.
                     this._averageLoss = (elapsed * loss + previousLoss * previousDuration) / duration;
                     this._lossDuration = duration;
                  }

                  // Both values are rounded to 8 decimal places before they are compared with the
                  // thresholds.
                  double roundedLoss = MathUtil.round(this._averageLoss * 1.0E8D) / 1.0E8D;
                  double roundedDuration = MathUtil.round(this._lossDuration * 1.0E8D) / 1.0E8D;
                  // Under 2% loss sustained 5 s raises the estimate 5%. Loss from 2% to under 10%
                  // sustained 1 s reapplies the same estimate, which only clears the loss average.
                  if(roundedLoss < 0.02D) {
                     if(roundedDuration >= 5.0D) {
                        this.setEstimate(estimate * 1.05D);
                     }
                  } else if(roundedLoss < 0.1D) {
                     if(roundedDuration >= 1.0D) {
                        this.setEstimate(estimate);
                     }
                  } else {
                     // This branch applies at any duration. For example, loss 0.2 over 1 s gives 1
                     // - (0.2 * 1 / 0.5) * 0.5 = 0.8, a 20% cut.
                     this.setEstimate((1.0D - MathUtil.round(roundedLoss * roundedDuration / 0.5D * 1.0E8D) / 1.0E8D * 0.5D) * estimate);
                  }
               }
            }
         }
      } finally {
         // This runs even if an earlier step throws, so the next interval is measured from this
         // call.
         this._lastUpdateTime = now;
      }

   }

   public final void setEstimate(double estimate) {
      // Clearing the loss average means the next decision must build up a fresh duration.
      this._bandwidthEstimate = MathHelper.clampToLimit(estimate, this._maxBandwidth);
      this._averageLoss = -1.0D;
      this._lossDuration = 0.0D;
   }
}
