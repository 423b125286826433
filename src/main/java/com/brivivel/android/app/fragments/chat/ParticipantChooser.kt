/*
 * Opens the participant selection screen through a ContentSwitcher under a fixed request code,
 * then routes its result to onCreate or onAdd. The screen answers with setCreateResult or
 * setAddResult, which store the list under KEY_PARTICIPANTS with RESULT_OK or RESULT_ADD, the two
 * codes processResult tells apart.
 */
package com.brivivel.android.app.fragments.chat

import android.app.Activity
import android.content.Intent
import com.brivivel.android.app.ui.navigation.transition.TransitionParams
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.ui.navigation.ContentSwitcher
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.SelectParticipantsParams
import com.brivivel.android.app.ui.navigation.transition.slideUp

class ParticipantChooser {
  companion object {
    /**
     * Based on RESULT_FIRST_USER, so it does not clash with RESULT_OK or RESULT_CANCELED.
     */
    const val RESULT_ADD = Activity.RESULT_FIRST_USER
    private const val REQUEST_CODE_SELECT_PARTICIPANTS = 42
    const val KEY_PARTICIPANTS = "participants"
  }

  private val Intent.participants : List<ChatParticipant>
  get() = getParcelableArrayListExtra(KEY_PARTICIPANTS)

  var onAdd : ((List<ChatParticipant>) -> Unit)? = null
  var onCreate : ((List<ChatParticipant>) -> Unit)? = null

  fun openChooser(contentSwitcher : ContentSwitcher,
                  params: SelectParticipantsParams) {
    contentSwitcher.switchContent(
      SwitcherParams.create(ContentTypes.SELECT_PARTICIPANTS,
        params,
        TransitionParams.buildActivityTransition().slideUp(),
        REQUEST_CODE_SELECT_PARTICIPANTS)
    )
  }

  /**
   * Returns true when the request code matches and the result is OK or add, even if data is null,
   * in which case no callback runs. For example, request 42 with RESULT_CANCELED returns false, so
   * the caller can handle it elsewhere.
   */
  fun processResult(requestCode: Int, resultCode: Int, data: Intent?) : Boolean {
    return when (requestCode) {
      REQUEST_CODE_SELECT_PARTICIPANTS -> {
        when (resultCode) {
          Activity.RESULT_OK -> {
            data?.let { onCreate?.invoke(it.participants) }; true }
          RESULT_ADD -> {
            data?.let { onAdd?.invoke(it.participants) }; true
          }
          else -> false
        }
      }
      else -> false
    }
  }
}

/**
 * Read by the RESULT_ADD branch of processResult, which passes the list to onAdd.
 */
fun Activity.setAddResult(participants : ArrayList<ChatParticipant>) {
  val data = Intent()
  data.putParcelableArrayListExtra(ParticipantChooser.KEY_PARTICIPANTS, participants)
  setResult(ParticipantChooser.RESULT_ADD, data)
}

/**
 * Read by the RESULT_OK branch of processResult, which passes the list to onCreate.
 */
fun Activity.setCreateResult(participants : ArrayList<ChatParticipant>) {
  val data = Intent()
  data.putParcelableArrayListExtra(ParticipantChooser.KEY_PARTICIPANTS, participants)
  setResult(Activity.RESULT_OK, data)
}
