/*
 * Answers and carries out the local user's audio actions in a meeting. It reads state from the
 * ConfMgr singleton and acts through its audio session manager and conference status object. Every
 * method first checks MeetingStateUtil.isMeetingReady(false) and returns a fixed result when that
 * fails. Most then look up the audio manager, the local user and that user's audio status,
 * returning early at the first null. View-only users are refused unmute and audio changes when
 * their user object reports they cannot talk, and the mute path writes back the conference's old
 * self-mute flag whenever starting or stopping audio fails.
 */
package app.meeting.impl;

import com.zipow.videobox.confapp.AudioSessionMgr;
import com.zipow.videobox.confapp.CmmConfContext;
import com.zipow.videobox.confapp.CmmConfStatus;
import com.zipow.videobox.confapp.CmmUser;
import com.zipow.videobox.confapp.ConfAppProtos;
import com.zipow.videobox.confapp.ConfMgr;

import app.meeting.core.util.MeetingStateUtil;
import us.zoom.sdk.InMeetingAudioController;

public class AudioControllerImpl implements InMeetingAudioController {
    public AudioControllerImpl() {
    }

    /**
     * Reports whether the local user may unmute. It is false before the meeting is ready, and
     * false for a view-only user whose user object is missing or cannot talk; otherwise it returns
     * ConfMgr.canUnmuteMyself().
     */
    public boolean a() {
        if (!MeetingStateUtil.isMeetingReady(false)) {
            return false;
        }

        if (MeetingStateUtil.isViewOnlyUser()) {
            CmmUser myself = ConfMgr.getInstance().getMyself();
            if (myself == null || !myself.isViewOnlyUserCanTalk()) {
                return false;
            }
        }

        return ConfMgr.getInstance().canUnmuteMyself();
    }

    /**
     * Reports true when the local user's audio type is anything but 2, so for example type 0 or 1
     * gives true. A meeting that is not ready, or a missing audio manager, local user or audio
     * status, gives false.
     */
    public boolean b() {
        if (!MeetingStateUtil.isMeetingReady(false)) {
            return false;
        }
        if (null == ConfMgr.getInstance().getAudioObj()) {
            return false;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (null == myself) {
            return false;
        }
        ConfAppProtos.CmmAudioStatus myAudioStatusObj = myself.getAudioStatusObj();
        if (null == myAudioStatusObj) {
            return false;
        }
        return 2L != myAudioStatusObj.getAudiotype();
    }

    /**
     * Returns the muted flag from the local user's audio status. A meeting that is not ready
     * yields true, but a missing audio manager, user or status yields false, so false can mean
     * either an unmuted status or missing state.
     */
    public boolean c() {
        if (!MeetingStateUtil.isMeetingReady(false)) {
            return true;
        }
        if (null == ConfMgr.getInstance().getAudioObj()) {
            return false;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (null == myself) {
            return false;
        }
        ConfAppProtos.CmmAudioStatus myAudioStatusObj = myself.getAudioStatusObj();
        if (null == myAudioStatusObj) {
            return false;
        }
        return myAudioStatusObj.getIsMuted();
    }

    /**
     * Mutes or unmutes the local user and maps the outcome to an SdkError. A meeting that is not
     * ready or a missing audio manager gives wrong usage, and a missing conference context gives
     * other error. Muting has no permission check. Unmuting needs canUnmuteMyself and, for a
     * view-only user, a present user object that can talk, before audio is started.
     */
    public SdkError d(boolean mute) {
        SdkError success = SdkError.SDKERR_SUCCESS;
        SdkError noPermission = SdkError.SDKERR_NO_PERMISSION;
        SdkError otherError = SdkError.SDKERR_OTHER_ERROR;
        SdkError wrongUsage = SdkError.SDKERR_WRONG_USEAGE;
        if (!MeetingStateUtil.isMeetingReady(false)) {
            return wrongUsage;
        } else {
            AudioSessionMgr audioMgr = ConfMgr.getInstance().getAudioObj();
            if (null == audioMgr) {
                return wrongUsage;
            } else {
                CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
                if (null == confContext) {
                    return otherError;
                } else {
                    // confOption is read before branching so that either branch can ask the
                    // context for the flag to restore after a failed stop or start.
                    long confOption = confContext.getConfOption();
                    CmmUser myself;
                    if (mute) {
                        // The flag is written before stopAudio runs, which is why a failed stop
                        // has to put the old value back.
                        audioMgr.setMutebySelfFlag(mute);
                        if (!audioMgr.stopAudio()) {
                            // restore the previous flag when stopping fails
                            audioMgr.setMutebySelfFlag(confContext.getOldMuteMyselfFlag(confOption));
                            return otherError;
                        } else {
                            return success;
                        }
                    } else if (!ConfMgr.getInstance().canUnmuteMyself()) {
                        return noPermission;
                    } else {
                        if (MeetingStateUtil.isViewOnlyUser()) {
                            myself = ConfMgr.getInstance().getMyself();
                            if (myself == null) {
                                return wrongUsage;
                            }

                            if (!myself.isViewOnlyUserCanTalk()) {
                                return noPermission;
                            }
                        }

                        // Here mute is false, so this clears the self-mute flag before audio
                        // starts. A failed start restores the old flag just as the mute branch
                        // does.
                        audioMgr.setMutebySelfFlag(mute);
                        if (!audioMgr.startAudio()) {
                            audioMgr.setMutebySelfFlag(confContext.getOldMuteMyselfFlag(confOption));
                            return otherError;
                        } else {
                            return success;
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the local user off audio. It runs after the readiness and view-only checks, and only
     * once the audio manager, user and audio status all exist. The audio type then picks the
     * action, and success is returned only when that action returns true. Any other type, or a
     * failed action, gives other error.
     */
    public SdkError e() {
        SdkError success = SdkError.SDKERR_SUCCESS;
        SdkError wrongUsage = SdkError.SDKERR_WRONG_USEAGE;
        if (!MeetingStateUtil.isMeetingReady(false)) {
            return wrongUsage;
        } else {
            if (MeetingStateUtil.isViewOnlyUser()) {
                CmmUser meObj = ConfMgr.getInstance().getMyself();
                // A null user object passes this check, but it is then caught below, where a
                // missing user returns wrong usage.
                if (meObj != null && !meObj.isViewOnlyUserCanTalk()) {
                    return SdkError.SDKERR_NO_PERMISSION;
                }
            }

            AudioSessionMgr audioMgr = ConfMgr.getInstance().getAudioObj();
            if (null == audioMgr) {
                return wrongUsage;
            } else {
                CmmUser myself = ConfMgr.getInstance().getMyself();
                if (null == myself) {
                    return wrongUsage;
                } else {
                    ConfAppProtos.CmmAudioStatus audioStatus = myself.getAudioStatusObj();
                    if (null == audioStatus) {
                        return wrongUsage;
                    } else {
                        long audioType = audioStatus.getAudiotype();
                        boolean turnedOff;
                        CmmConfStatus confStatus;
                        // type 0 is switched off through the audio session, type 1 is hung up
                        if (0L == audioType) {
                            turnedOff = audioMgr.turnOnOffAudioSession(false);
                            if (turnedOff) {
                                return success;
                            }
                        } else if (1L == audioType) {
                            confStatus = ConfMgr.getInstance().getConfStatusObj();
                            if (null != confStatus && confStatus.hangUp()) {
                                return success;
                            }
                        }

                        return SdkError.SDKERR_OTHER_ERROR;
                    }
                }
            }
        }
    }

    /**
     * Puts the local user on audio by turning the audio session on, after the same guards as e().
     * Only a non-zero audio type is acted on: type 1 is hung up first, any other non-zero type
     * goes straight to the session, and type 0 falls through to other error.
     */
    public SdkError f() {
        SdkError wrongUsage = SdkError.SDKERR_WRONG_USEAGE;
        if (!MeetingStateUtil.isMeetingReady(false)) {
            return wrongUsage;
        } else {
            if (MeetingStateUtil.isViewOnlyUser()) {
                CmmUser meObj = ConfMgr.getInstance().getMyself();
                if (meObj != null && !meObj.isViewOnlyUserCanTalk()) {
                    return SdkError.SDKERR_NO_PERMISSION;
                }
            }

            AudioSessionMgr audioMgr = ConfMgr.getInstance().getAudioObj();
            if (null == audioMgr) {
                return wrongUsage;
            } else {
                CmmUser myself = ConfMgr.getInstance().getMyself();
                if (null == myself) {
                    return wrongUsage;
                } else {
                    ConfAppProtos.CmmAudioStatus audioStatus = myself.getAudioStatusObj();
                    if (null == audioStatus) {
                        return wrongUsage;
                    } else {
                        long audioType = audioStatus.getAudiotype();
                        CmmConfStatus confObj;
                        if (0L != audioType) {
                            // a phone connection is hung up before the audio session is turned on
                            if (1L == audioType) {
                                confObj = ConfMgr.getInstance().getConfStatusObj();
                                if (null != confObj) {
                                    // The hang-up result is ignored, so success depends only on
                                    // turnOnOffAudioSession(true).
                                    confObj.hangUp();
                                }
                            }

                            if (audioMgr.turnOnOffAudioSession(true)) {
                                return SdkError.SDKERR_SUCCESS;
                            }
                        }

                        return SdkError.SDKERR_OTHER_ERROR;
                    }
                }
            }
        }
    }
}
