/*
 * Estimates a rate from a stream of delay samples by combining running delay statistics with a
 * two-state Kalman filter. Callers feed samples through update. It refreshes meanDelay, peakDelay
 * and deviationVariance, gates outliers, and smooths the prediction residual into delayVariance
 * through updateFilter. It then corrects the slope/offset state and its covariance. computeRate
 * turns the slope, the peak-to-mean gap and delayVariance into a rate clamped to 1..10000.
 * getTargetRate adds a margin and never goes below the lastRate that update stores once 30 updates
 * have passed.
 */
package app.media;

import fm.liveswitch.ILog;

public class BandwidthEstimator {
    public String name;

    public static ILog log;

    /**
     * Index 0 is the slope applied to deltaTime and index 1 is the offset; together they predict
     * the time passed to update.
     */
    public double[] stateEstimate = new double[2];

    /**
     * Two-by-two covariance of stateEstimate; update grows it by processNoise before each
     * correction and shrinks it afterwards.
     */
    public double[][] errorCovariance;

    public double[][] processNoise;

    /**
     * Smoothed variance of the prediction residual, kept by updateFilter and floored at 1; it sets
     * the outlier gate, the measurement noise and the margin in computeRate.
     */
    public double delayVariance;

    /**
     * Running mean of accepted diff samples, replaced on the sixth nonzero sample by the average
     * of the first five.
     */
    public double meanDelay;
    public double peakDelay;
    public double deviationVariance;
    /**
     * Last rate computeRate produced; -1 marks none yet, and a value at or below 0.01 is never
     * used as a fallback.
     */
    public double cachedRate;
    public int lastSample;
    public double filteredValue;
    /**
     * Divisor n for the smoothing weight in updateFilter; it starts at 1 and is capped at 400.
     */
    public int alphaCount;
    public double lastRate;
    public long sumSamples;
    public int sampleCount;
    /**
     * Counts filtered samples up to 30, after which each sample refreshes lastRate, the floor used
     * by getTargetRate.
     */
    public int updateCount;

    static {
        ILog rootLog = AppLog.logger;
        String name = BandwidthEstimator.class.getName();
        log = new NamedLog(name);
    }

    public BandwidthEstimator(String name) {
        this.name = name;
        this.errorCovariance = new double[2][];
        for (int i = 0; i < this.errorCovariance.length; i++) {
            this.errorCovariance[i] = new double[2];
        }
        this.processNoise = new double[2][];
        for (int i2 = 0; i2 < this.processNoise.length; i2++) {
            this.processNoise[i2] = new double[2];
        }
        // Offset covariance starts at 100 against 0.0001 for the slope, so early corrections move
        // the offset far more than the slope.
        this.stateEstimate[0] = 1.5625E-5d;
        this.stateEstimate[1] = 0.0d;
        this.delayVariance = 4.0d;
        this.errorCovariance[0][0] = 0.0001d;
        this.errorCovariance[1][1] = 100.0d;
        this.errorCovariance[0][1] = 0.0d;
        this.errorCovariance[1][0] = 0.0d;
        this.processNoise[0][0] = 2.5E-10d;
        this.processNoise[1][1] = 1.0E-10d;
        this.processNoise[0][1] = 0.0d;
        this.processNoise[1][0] = 0.0d;
        this.meanDelay = 500.0d;
        this.peakDelay = 500.0d;
        this.deviationVariance = 100.0d;
        this.cachedRate = -1.0d;
        this.lastSample = 0;
        this.filteredValue = 0.0d;
        this.alphaCount = 1;
        this.lastRate = 0.0d;
        this.sumSamples = 0;
        this.sampleCount = 0;
        this.updateCount = 0;
    }

    public final double computeRate() {
        // Slope times the peak-to-mean gap plus a margin of 2.33 standard deviations minus 30, at
        // least 1; with the initial values the gap is 0 and sqrt(4)*2.33-30 is negative, giving 1.
        double rate = this.stateEstimate[0] * (this.peakDelay - this.meanDelay) + Math.max(Math.sqrt(this.delayVariance) * 2.33d - 30.0d, 1.0d);
        if (rate < 1.0d) {
            // A result below 1 falls back to the previous rate if one above 0.01 exists, otherwise
            // to 1.
            rate = this.cachedRate <= 0.01d ? 1.0d : this.cachedRate;
        }
        if (rate > 10000.0d) {
            rate = 10000.0d;
        }
        this.cachedRate = rate;
        return rate;
    }

    public final boolean updateFilter(double value, boolean limitVariance) {
        // The shown code starts alphaCount at 1 and only raises it, so this path needs an outside
        // write of 0.
        if (this.alphaCount == 0) {
            log.j(this.name, "Alpha count cannot be zero.");
            return false;
        }
        // Alpha is (n-1)/n before n rises: the first call gives 0, so the value is taken whole,
        // and later calls approach 399/400 at the cap.
        double alpha = ((double) (this.alphaCount - 1)) / ((double) this.alphaCount);
        this.alphaCount++;
        if (this.alphaCount > 400) {
            this.alphaCount = 400;
        }
        double newFilteredValue = (alpha * this.filteredValue) + ((1.0d - alpha) * value);
        // The squared deviation is measured from the old filteredValue, before the new mean is
        // adopted.
        double newVariance = (alpha * this.delayVariance) + ((1.0d - alpha) * (value - this.filteredValue) * (value - this.filteredValue));
        // When limiting, only a growing variance is taken over.
        if (!limitVariance || !(newVariance <= this.delayVariance)) {
            this.filteredValue = newFilteredValue;
            this.delayVariance = newVariance;
        }
        if (this.delayVariance < 1.0d) {
            this.delayVariance = 1.0d;
        }
        return true;
    }

    public int getTargetRate() {
        // Adds a margin of 10, keeps at least lastRate and rounds up; e.g. a rate of 16.6 becomes
        // 27.
        double rate = computeRate() + 10.0d;
        if (this.lastRate > rate) {
            rate = this.lastRate;
        }
        return (int) Math.ceil(rate);
    }

    // Updates the delay statistics and runs a Kalman filter step on the slope/offset estimate.
    public void update(long time, int diff) {
        // A zero diff changes no state at all.
        if (diff != 0) {
            // Taken before lastSample is overwritten, so it is the change from the previous
            // nonzero sample.
            int deltaTime = diff - this.lastSample;
            // The first five nonzero samples are summed; on the sixth, their average replaces the
            // initial meanDelay of 500.
            if (this.sampleCount < 5) {
                this.sumSamples += (long) diff;
                this.sampleCount++;
            } else if (this.sampleCount == 5) {
                this.meanDelay = ((double) this.sumSamples) / ((double) this.sampleCount);
                this.sampleCount++;
            }
            double newMeanDelay = (this.meanDelay * 0.97d) + (0.03d * ((double) diff));
            // The mean only follows samples below mean plus two deviations, while
            // deviationVariance absorbs every sample.
            if (((double) diff) < this.meanDelay + (Math.sqrt(this.deviationVariance) * 2.0d)) {
                this.meanDelay = newMeanDelay;
            }
            this.deviationVariance = Math.max((0.97d * this.deviationVariance) + (0.03d * ((double) diff - newMeanDelay) * ((double) diff - newMeanDelay)), 1.0d);
            this.peakDelay = Math.max(0.9999d * this.peakDelay, (double) diff);
            // The first nonzero sample only seeds lastSample, since no deltaTime exists yet.
            if (this.lastSample == 0) {
                this.lastSample = diff;
                return;
            }
            this.lastSample = diff;
            double y = (double) time;
            double residual = y - ((((double) deltaTime) * this.stateEstimate[0]) + this.stateEstimate[1]);
            // The residual is used as is when it lies within 15 standard deviations, or when diff
            // exceeds its mean by more than three deviations.
            if (Math.abs(residual) < 15.0d * Math.sqrt(this.delayVariance) || ((double) diff) > this.meanDelay + (3.0d * Math.sqrt(this.deviationVariance))) {
                updateFilter(residual, false);
                // When deltaTime is at or below -0.25 times peakDelay, the Kalman step is skipped
                // and only the residual filter runs.
                if (((double) deltaTime) > (-0.25d) * this.peakDelay) {
                    this.errorCovariance[0][0] = this.errorCovariance[0][0] + this.processNoise[0][0];
                    this.errorCovariance[0][1] = this.errorCovariance[0][1] + this.processNoise[0][1];
                    this.errorCovariance[1][0] = this.errorCovariance[1][0] + this.processNoise[1][0];
                    this.errorCovariance[1][1] = this.errorCovariance[1][1] + this.processNoise[1][1];
                    // Computes P times the observation vector (deltaTime, 1); this becomes the
                    // gain once divided by the innovation variance.
                    double[] kGain = new double[]{(this.errorCovariance[0][0] * ((double) deltaTime)) + this.errorCovariance[0][1], (this.errorCovariance[1][0] * ((double) deltaTime)) + this.errorCovariance[1][1]};
                    if (!(this.peakDelay < 1.0d)) {
                        // At deltaTime 0 the noise is 301 residual deviations, and it falls toward
                        // one deviation as |deltaTime| grows past peakDelay.
                        double measurementNoise = (1.0d + (300.0d * Math.exp(((double) (-Math.abs(deltaTime))) / (1.0d * this.peakDelay)))) * Math.sqrt(this.delayVariance);
                        if (measurementNoise < 1.0d) {
                            measurementNoise = 1.0d;
                        }
                        double denominator = ((kGain[0] * ((double) deltaTime)) + kGain[1]) + measurementNoise;
                        // A denominator within 1e-9 of zero skips the correction.
                        if (!(denominator < 1.0E-9d && denominator >= 0.0d)) {
                            if (!(denominator > -1.0E-9d && denominator <= 0.0d)) {
                                double[] kGain2 = new double[]{kGain[0] / denominator, kGain[1] / denominator};
                                double innovation = y - ((((double) deltaTime) * this.stateEstimate[0]) + this.stateEstimate[1]);
                                double[] dArr = this.stateEstimate;
                                dArr[0] = dArr[0] + (kGain2[0] * innovation);
                                double[] dArr2 = this.stateEstimate;
                                dArr2[1] = dArr2[1] + (kGain2[1] * innovation);
                                if (this.stateEstimate[0] < 1.0E-6d) {
                                    this.stateEstimate[0] = 1.0E-6d;
                                }
                                // Row 1 needs the pre-update row 0, so those entries are saved
                                // before row 0 is overwritten.
                                double lp00 = this.errorCovariance[0][0];
                                double lp01 = this.errorCovariance[0][1];
                                this.errorCovariance[0][0] = (lp00 * (1.0d - (kGain2[0] * ((double) deltaTime)))) - (this.errorCovariance[1][0] * kGain2[0]);
                                this.errorCovariance[0][1] = (lp01 * (1.0d - (kGain2[0] * ((double) deltaTime)))) - (this.errorCovariance[1][1] * kGain2[0]);
                                this.errorCovariance[1][0] = (this.errorCovariance[1][0] * (1.0d - kGain2[1])) - ((kGain2[1] * ((double) deltaTime)) * lp00);
                                this.errorCovariance[1][1] = (this.errorCovariance[1][1] * (1.0d - kGain2[1])) - ((kGain2[1] * ((double) deltaTime)) * lp01);
                                if (this.errorCovariance[0][0] + this.errorCovariance[1][1] >= 0.0d) {
                                    if ((this.errorCovariance[0][0] * this.errorCovariance[1][1]) - (this.errorCovariance[0][1] * this.errorCovariance[1][0]) >= 0.0d) {
                                        double checkedVariance = this.errorCovariance[0][0];
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Outlier: feed a clamped value instead of the residual.
                updateFilter(Math.sqrt(this.delayVariance) * (residual >= 0.0d ? 15.0d : -15.0d), false);
            }
            // Up to 30 samples only count here; each later one stores a fresh rate in lastRate.
            if (this.updateCount >= 30) {
                this.lastRate = computeRate();
            } else {
                this.updateCount++;
            }
        }
    }
}
