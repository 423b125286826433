/*
 * Implements SmsCodeRetrieveHandler with a constructor taking an
 * RTCRetrieveSMSVerificationCodeHandler; the body declares nothing else.
 */
package app.meeting.impl;

import us.zoom.internal.RTCRetrieveSMSVerificationCodeHandler;

public class SmsRetrieveHandlerAdapter implements SmsCodeRetrieveHandler {

    public SmsRetrieveHandlerAdapter(RTCRetrieveSMSVerificationCodeHandler handler) {
    }
}
