/*
 * Shows a bottom sheet of existing conversations suggested for a list of chat participants, and
 * lets the user reopen one or start a new one. The companion show call stores the participants in
 * the fragment arguments. onStart passes them to the injected presenter, which replies through
 * onSuggestionsFound or onSuggestionsNotFound while attached between onStart and onStop. The
 * caller learns the user's choice only through the two nullable callback properties, which are
 * invoked after the sheet is dismissed.
 */
package com.brivivel.android.app.fragments.chat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.base.BaseAppActivity
import com.brivivel.android.app.adapters.base.swap
import com.brivivel.android.app.adapters.chat.conversations.SuggestedConversationListItem
import com.brivivel.android.app.adapters.chat.conversations.SuggestedConversationsAdapter
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.model.chat.toConversation
import com.brivivel.android.app.mvp.chat.SuggestedConversationsPresenter
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.BrivivelButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject

class SuggestedConversationsBottomSheet : BottomSheetDialogFragment(), SuggestedConversationsPresenter.View
{
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val createButton: BrivivelButton by bindView(R.id.button_create_group)

    @Inject
    lateinit var suggestedConversationsPresenter: SuggestedConversationsPresenter
    // Created in onViewCreated, which runs before onStart, so it is initialised before the
    // presenter is asked for suggestions.
    private lateinit var suggestionsAdapter: SuggestedConversationsAdapter

    // Set by the caller after show. When either stays null, the matching action only dismisses the
    // sheet.
    var onConversationSelected: ((Conversation) -> Unit)? = null
    var onCreateConversation: ((ArrayList<ChatParticipant>) -> Unit)? = null

    // Runs action with the participant list stored by show, and does nothing when there are no
    // arguments or no list under that key.
    private inline fun withParticipants(action: (ArrayList<ChatParticipant>) -> Unit)
    {
        arguments?.getParcelableArrayList<ChatParticipant>(PARAM_PARTICIPANTS)?.let(action)
    }

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        (activity as? BaseAppActivity)?.appStageComponent?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_conversation_suggestions_bottom_sheet, container, false)
    }

    override fun onStart()
    {
        super.onStart()
        // The view is attached before the search so the presenter's reply has a target. The
        // literal key here must stay equal to PARAM_PARTICIPANTS.
        suggestedConversationsPresenter.attachView(this)
        arguments?.getParcelableArrayList<ChatParticipant>("participants")?.let { suggestedConversationsPresenter.findByParticipants(it) }
    }

    override fun onStop()
    {
        // Detached before super.onStop, mirroring the attach in onStart, so each start/stop cycle
        // pairs one attach with one detach.
        suggestedConversationsPresenter.detachView()
        super.onStop()
    }

    override fun getTheme(): Int
    {
        return R.style.BrivivelBottomSheetDialogTheme
    }

    override fun onSuggestionsFound(suggestions: List<SuggestedConversationListItem>)
    {
        suggestionsAdapter.swap(suggestions, true)
    }

    override fun onSuggestionsNotFound()
    {
        // With nothing to suggest, the sheet closes itself and takes the same create path as the
        // button.
        dismiss()
        withParticipants {
            onCreateConversation?.invoke(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        suggestionsAdapter = SuggestedConversationsAdapter().apply {
            // Tapping a suggestion closes the sheet and hands the caller the list item converted
            // to a Conversation.
            onSuggestionClick = {
                dismiss()
                onConversationSelected?.invoke(it.toConversation())
            }
        }

        recyclerView.adapter = suggestionsAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        createButton.setOnClickListener {
            dismiss()
            withParticipants {
                onCreateConversation?.invoke(it)
            }
        }
    }

    companion object
    {
        private const val PARAM_PARTICIPANTS = "participants"
        const val TAG = "suggested_conversations_bottom_sheet"

        fun show(fragmentManager: FragmentManager, participants: ArrayList<ChatParticipant>): SuggestedConversationsBottomSheet
        {
            return SuggestedConversationsBottomSheet().apply {
                arguments = Bundle().apply { putParcelableArrayList(PARAM_PARTICIPANTS, participants) }
                show(fragmentManager, TAG)
            }
        }
    }
}
