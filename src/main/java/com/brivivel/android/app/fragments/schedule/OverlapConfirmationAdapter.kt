/*
 * Builds the row list for the overlap confirmation sheet: a header, a row pairing the new session
 * with the first overlapped one and the overlap count, the remaining overlapped sessions, and a
 * do-not-ask-again row whose checkbox state is kept in doNotAskAgainChecked.
 */
package com.brivivel.android.app.fragments.schedule

import android.widget.CompoundButton
import com.brivivel.android.app.adapters.delegates.BaseDelegatingAdapter
import com.brivivel.android.app.model.features.items.Session
import org.threeten.bp.ZoneId

class OverlapConfirmationAdapter(
        val timezone: ZoneId? = null,
        doNotAskAgainDelegate: DoNotAskAgainDelegate = DoNotAskAgainDelegate()
): BaseDelegatingAdapter(
        HeaderDelegate(),
        FirstOverlappingSessionDelegate(timezone),
        OverlappedSessionDelegate(timezone),
        doNotAskAgainDelegate
) {

    /**
     * Set by the checkbox listener installed in init and read when the user confirms.
     */
    var doNotAskAgainChecked: Boolean = false

    init { doNotAskAgainDelegate.listener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
            doNotAskAgainChecked = isChecked
        }
    } }

    private val itemList = ArrayList<Any>()
    override fun getItemCount() = itemList.size
    override fun getItems() = itemList

    /**
     * Example: three overlapped sessions give five rows, and the first-overlap row carries count
     * 3; an empty list clears all rows.
     */
    fun setData(overlappingSession: Session, overlappedSessions: List<Session>) = itemList.run {
        clear()
        if (overlappedSessions.isEmpty()) {
            this@OverlapConfirmationAdapter.notifyDataSetChanged()
            return@run
        }
        add(Header)
        add(FirstOverlappingSessionData(overlappingSession, overlappedSessions[0], overlappedSessions.size))
        overlappedSessions.size.takeIf { it > 1} ?.let {
            addAll(overlappedSessions.subList(1, overlappedSessions.size))
        }
        add(DoNotAskAgain)
        this@OverlapConfirmationAdapter.notifyDataSetChanged()
    }
}
