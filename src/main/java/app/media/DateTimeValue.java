/*
 * Pairs a Date with a TimeType. This records whether it is read from or written as an ASN.1
 * UtcTime or a GeneralizedTime payload.
 */
package app.media;

import java.util.Date;

public class DateTimeValue {
    /**
     * The only constructor always overwrites this default.
     */
    public Date date = new Date();
    public TimeType timeType;

    public DateTimeValue(Date date, TimeType timeType) {
        this.date = date;
        this.timeType = timeType;
    }

    public static DateTimeValue fromAsn1(Payload asn1Payload) {
        // UtcTime is looked for first, so it takes precedence over GeneralizedTime if both can be
        // found.
        UtcTime utcTime = StringMatcher.findOfType(asn1Payload, UtcTime.class);
        if (utcTime != null) {
            return new DateTimeValue(utcTime.date, TimeType.Utc);
        }
        GeneralizedTime generalizedTime = StringMatcher.findOfType(asn1Payload, GeneralizedTime.class);
        if (generalizedTime != null) {
            return new DateTimeValue(generalizedTime.date, TimeType.Generalized);
        }
        // Null when the payload holds neither time type.
        return null;
    }

    public Payload toAsn1() {
        if (StringMatcher.matches(this.timeType, TimeType.Utc)) {
            return new UtcTime(date);
        }
        if (StringMatcher.matches(this.timeType, TimeType.Generalized)) {
            return new GeneralizedTime(date);
        }
        // A timeType that is neither Utc nor Generalized, including null, yields null.
        return null;
    }
}
