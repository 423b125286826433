/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package us.zoom.sdk;

import java.util.List;

public interface InMeetingServiceListener {
    void onMeetingNeedColseOtherMeeting(InMeetingEventHandler handler);
    void onMeetingFail(int errorCode, int internalErrorCode);
    void onFreeMeetingReminder(boolean isOriginalHost, boolean canUpgrade, boolean isFirstGift);
    void onMeetingLeaveComplete(long reason);
    void onActiveVideoUserChanged(long userId);
    void onActiveSpeakerVideoUserChanged(long userId);
    void onSpotlightVideoChanged(boolean on);
    void onUserNetworkQualityChanged(long userId);
    void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError error);
    void onUserAudioStatusChanged(long userId);
    void onUserVideoStatusChanged(long userId);
    void onHostAskUnMute(long userId);
    void onHostAskStartVideo(long userId);
    void onUserAudioTypeChanged(long userId);
    void onMyAudioSourceTypeChanged(int type);
    void onLowOrRaiseHandStatusChanged(long userId, boolean isRaiseHand);
    void onChatMessageReceived(InMeetingChatMessage msg);
    void onSilentModeChanged(boolean inSilentMode);
    void onMeetingSecureKeyNotification(byte[] key);
    void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler);
    void onWebinarNeedRegister();
    void onMeetingUserJoin(List<Long> userList);
    void onMeetingUserLeave(List<Long> userList);
    void onMeetingUserUpdated(long userId);
    void onSinkAllowAttendeeChatNotification(int privilege);
    void onMeetingHostChanged(long userId);
    void onMeetingCoHostChanged(long userId);
    void onMeetingActiveVideo(long userId);
    void onSinkAttendeeChatPriviledgeChanged(int privilege);
    void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler);
}
