/*
 * Implements SmsCodeVerifyHandler with a constructor taking an
 * RTCVerifySMSVerificationCodeHandler; the body declares nothing else.
 */
package app.meeting.impl;

import us.zoom.internal.RTCVerifySMSVerificationCodeHandler;

public class SmsVerifyHandlerAdapter implements SmsCodeVerifyHandler {

    public SmsVerifyHandlerAdapter(RTCVerifySMSVerificationCodeHandler handler) {
    }
}
