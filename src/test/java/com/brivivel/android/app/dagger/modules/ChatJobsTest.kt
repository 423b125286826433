package com.brivivel.android.app.dagger.modules

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.ModalActivity
import android.provider.ContactsContract
import androidx.appcompat.widget.Toolbar
import com.brivivel.android.app.fragments.chat.ChatParticipantFragment
import com.brivivel.android.app.fragments.chat.ConversationFragment
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.ui.navigation.params.ChatParticipantParams
import com.brivivel.android.app.fragments.chat.ConversationsFragment
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat
import com.brivivel.android.app.ui.navigation.params.ConversationParams
import com.brivivel.android.app.adapters.chat.ChatItem
import com.brivivel.android.app.adapters.chat.ChatListDiffEvaluator
import com.brivivel.android.app.adapters.chat.channels.ChannelListDiffEvaluator
import com.brivivel.android.app.adapters.chat.channels.ChannelListItem
import com.brivivel.android.app.data.tornezo.ChannelListStatus
import com.brivivel.android.app.mvp.chat.ChannelListPresenter
import com.brivivel.android.app.mvp.chat.ChannelListPresenterImpl
import com.brivivel.android.app.providers.datasets.ChannelListProvider
import com.brivivel.android.app.adapters.chat.conversations.ConversationListDiffEvaluator
import com.brivivel.android.app.adapters.chat.conversations.ConversationListItem
import com.brivivel.android.app.data.tornezo.meta.AccessSettings
import com.brivivel.android.app.data.tornezo.meta.ConversationListStatus
import com.brivivel.android.app.data.tornezo.meta.UserProfile
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.model.chat.messages.TextMessage
import com.brivivel.android.app.model.profile.Profile
import com.brivivel.android.app.mvp.chat.ChatPresenter
import com.brivivel.android.app.mvp.chat.ChatPresenterImpl
import com.brivivel.android.app.mvp.chat.ConversationListPresenter
import com.brivivel.android.app.mvp.chat.ConversationListPresenterImpl
import com.brivivel.android.app.mvp.chat.MessagingState
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.brivivel.android.app.providers.datasets.ChatProvider
import com.brivivel.android.app.providers.datasets.ConversationListProvider
import com.brivivel.android.app.providers.datasets.ConversationProvider
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.brivivel.android.app.providers.retroapi.RpcApiHandler
import com.brivivel.android.app.providers.retroapi.management.AccessManager
import com.brivivel.android.app.providers.retroapi.management.RequestManager
import com.brivivel.android.app.providers.retroapi.management.SessionManager
import com.brivivel.android.app.rpc.RpcApiClient
import com.brivivel.android.app.rpc.RpcHeaders
import com.brivivel.android.app.utils.AppMetadataHelper
import com.brivivel.android.app.utils.ConversationHelper
import com.brivivel.android.app.utils.JsonUtils
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.data.tornezo.AppStageState
import com.brivivel.android.app.utils.images.ImageUploader
import com.yheriatovych.tornezo.Cursor
import com.yheriatovych.tornezo.Dispatcher
import com.yheriatovych.tornezo.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper
import standin.api.StandInApiServer

/**
 * The chat jobs against the stand-in API server, on the store as the modules make it: the user
 * (Ann, att-ann) sees her conversations and sends a message in one, and finds and joins a channel
 * of the event.
 */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val mapper = JsonUtils.buildObjectMapper()
    private val server = StandInApiServer.startWithDefaultData()
    private val client = RpcApiClient(Utils.buildOkHttpClient(), mapper)
    private val headers = RpcHeaders("conftgv0vh")
    private val persister = StoreModule.appPersister(context.getSharedPreferences("chat-test", Context.MODE_PRIVATE), mapper)
    private val accessStore = Store.create(AccessSettings.reducer(), AccessSettings.initialState())
    private val api: RpcApi = RpcApiHandler.create(RequestManager(
            AccessManager(SessionManager(persister, client, headers)) { accessStore }, headers, client))
    private val store = StoreModule.store(persister, StoreModule.globalEpics(context, persister, api))
    private val stagePersister: Persister = AppStageStoreModule.persister(persister,
            context.getSharedPreferences("chat-test-stage", Context.MODE_PRIVATE), mapper, context, "conftgv0vh", "event1")
    private val stage: Cursor<AppStageState> = AppStageStoreModule.stage(store, stagePersister,
            AppStageStoreModule.epics(api, stagePersister).apply {
                addAll(AppStageStoreModule.socialEpics(api, stagePersister,
                        ImageUploader(Utils.buildOkHttpClient(), AccessManager(null, null), headers, mapper),
                        { dispatcher }, context, "conftgv0vh", "event1", "event1"))
            }, "conftgv0vh", "event1")
    private val dispatcher: Dispatcher = AppStageStoreModule.dispatcher(store, stage, "conftgv0vh", "event1")
    private val profiles = UserProfileProvider(api, StoreModule.globalDispatcher(store), StoreModule.userProfile(store),
            AppMetadataHelper(context))
    private val conversations = ConversationProvider(dispatcher, AppStageStoreModule.conversation(stage), profiles)

    init {
        store.dispatch(UserProfile.actionsCreator.update(mapper.readValue(
                """{"id":"att-ann","badge":{"id":"b-ann","attrs":{"name":"Ann Reader"}}}""", Profile::class.java)))
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        for (i in 0 until 800) {
            if (condition()) return
            Thread.sleep(25)
            ShadowLooper.idleMainLooper()
        }
        throw AssertionError("never came: $what")
    }

    private fun conversation(id: String): Conversation = api.findConversation(id).toBlocking().value()

    @Test
    fun conversationListComesFromTheServer() {
        val view = object : ConversationListPresenter.View {
            var invalidated = false
            var updated: ConversationListDiffEvaluator? = null
            override fun onMessagingStateUpdated(state: MessagingState) {}
            override fun onStateChanged(status: ConversationListStatus) {}
            override fun onInvalidateConversations() { invalidated = true }
            override fun onConversationsUpdated(diffEvaluator: ConversationListDiffEvaluator) { updated = diffEvaluator }
            override fun onOpenConversation(conversation: Conversation, isExternal: Boolean) {}
        }
        val presenter = ConversationListPresenterImpl(context, "event1", profiles, AppMetadataHelper(context),
                ConversationListProvider(StoreModule.globalDispatcher(store), StoreModule.conversationList(store),
                        AppStageStoreModule.chatPermissions(stage), AppStageStoreModule.conversationSearch(stage)),
                conversations)
        presenter.attachView(view)
        presenter.refresh()
        waitFor("the conversations") { StoreModule.conversationList(store).state.conversations.isNotEmpty() && view.invalidated }
        presenter.updateConversations(emptyList())
        waitFor("the list") { view.updated != null }

        // last active first; the event's channels are not among them
        val shown = view.updated!!.newItems.map { (it as ConversationListItem.ConversationItem).conversationHelper }
        assertEquals(listOf("conv-bo", "conv-speakers"), shown.map { it.conversation.id })
        assertEquals("Bo Lindqvist", shown[0].getTitle(context).toString())
        assertTrue(shown[0].getLastReply(context).toString().contains("See you at the keynote?"))
        assertEquals(1, shown[0].unreadMessagesCount())
        presenter.detachView()
    }

    @Test
    fun aSentMessageShowsAndIsStored() {
        val view = object : ChatPresenter.View {
            var updated: ChatListDiffEvaluator? = null
            override fun onConversationUpdated(conversationHelper: ConversationHelper) {}
            override fun onConversationLeft() {}
            override fun onInvalidateMessageList() {}
            override fun onMessageListUpdated(diffEvaluator: ChatListDiffEvaluator) { updated = diffEvaluator }
            override fun onMessageListScrollTo(messagePosition: Int) {}
            override fun onShowProgress(show: Boolean) {}
            override fun onShowKeyboard() {}
        }
        val chat = ChatProvider(dispatcher, AppStageStoreModule.chat(stage), StoreModule.chatList(store), profiles)
        val presenter = ChatPresenterImpl(context, profiles, conversations, chat)
        presenter.attachView(view, conversation("conv-bo"))

        presenter.sendMessage("On my way", null)
        // the message shows once only, as sent when the server has answered
        waitFor("the message shown as sent") {
            presenter.updateMessageList(emptyList(), false)
            val mine = view.updated?.newItems.orEmpty().filterIsInstance<ChatItem.MyMessageItem>().map { it.message }
            mine.size == 1 && mine[0].state == "sent"
        }
        val mine = view.updated!!.newItems.filterIsInstance<ChatItem.MyMessageItem>().single().message
        assertEquals("On my way", mine.content.text)
        assertEquals(1, server.calls("chat.send").size)
        // kept by the server: the conversation's history now starts with it, from Ann
        val history = api.fetchMessagesInitial("conv-bo", 30, null, emptyList()).toBlocking().value().items
        assertEquals("On my way", (history[0] as TextMessage).content.text)
        assertEquals("att-ann", history[0].ownerId)
        presenter.detachView()
    }

    @Test
    fun aChannelIsListedOpenedAndJoined() {
        val channelsView = object : ChannelListPresenter.View {
            var updated: ChannelListDiffEvaluator? = null
            override fun onStateChanged(status: ChannelListStatus) {}
            override fun onChannelsUpdated(diffEvaluator: ChannelListDiffEvaluator) { updated = diffEvaluator }
            override fun onInvalidateChannels() {}
        }
        val channels = ChannelListPresenterImpl(context, profiles,
                ChannelListProvider(dispatcher, AppStageStoreModule.channelList(stage)), conversations)
        channels.attachView(channelsView)
        channels.refresh()
        waitFor("the channels") { AppStageStoreModule.channelList(stage).state.conversations.isNotEmpty() }
        channels.updateChannels(emptyList())
        waitFor("the channel list") { channelsView.updated != null }
        // the event's public conversations only, not yet joined
        val listed = channelsView.updated!!.newItems.filterIsInstance<ChannelListItem.AvailableChannelItem>()
        assertEquals(listOf("channel-general"), listed.map { it.conversationHelper.conversation.id })
        channels.detachView()

        val chatView = object : ChatPresenter.View {
            var shown: ConversationHelper? = null
            override fun onConversationUpdated(conversationHelper: ConversationHelper) { shown = conversationHelper }
            override fun onConversationLeft() {}
            override fun onInvalidateMessageList() {}
            override fun onMessageListUpdated(diffEvaluator: ChatListDiffEvaluator) {}
            override fun onMessageListScrollTo(messagePosition: Int) {}
            override fun onShowProgress(show: Boolean) {}
            override fun onShowKeyboard() {}
        }
        val chat = ChatPresenterImpl(context, profiles, conversations,
                ChatProvider(dispatcher, AppStageStoreModule.chat(stage), StoreModule.chatList(store), profiles))
        chat.attachView(chatView, listed[0].conversationHelper.conversation)
        assertEquals(false, chatView.shown!!.isJoined)

        chat.joinConversation()
        waitFor("the channel joined") { chatView.shown!!.isJoined }
        assertEquals(1, server.calls("chat.join").size)
        chat.detachView()
    }

    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    private fun showsInList(list: RecyclerView, text: String): Boolean {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return shows(list, text)
    }

    /** The user as the app keeps her between starts. */
    private fun rememberTheUser() = StoreModule.appPersister(context.getSharedPreferences("storate_app", Context.MODE_PRIVATE), mapper)
            .save(StorageKeys.USER_PROFILE, StoreModule.userProfile(store).state.profile())

    @Test
    fun theConversationListScreenOpensAConversation() {
        rememberTheUser()
        val intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null, ConversationsFragment())
        val screen = Robolectric.buildActivity(ModalActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the conversations") { showsInList(list, "Bo Lindqvist") }

        list.getChildAt(0).findViewById<View>(R.id.conversation_content).performClick()
        var opened: Intent? = null
        waitFor("the conversation opened") { opened = Shadows.shadowOf(screen).nextStartedActivity; opened != null }
        assertEquals(ConversationFragment::class.java.name, opened!!.getStringExtra("fragmentName"))
        assertEquals("conv-bo", (opened!!.getBundleExtra("fragmentArgs")!!.get(ContentSwitcherCompat.CONTENT_PARAMS) as ConversationParams).conversation.id)
    }

    @Test
    fun theConversationScreenShowsItsHistoryAndAMessageSentFromIt() {
        rememberTheUser()
        val intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), "event1",
                ContentSwitcherCompat.asFragment(ConversationParams(conversation("conv-bo")), ConversationFragment::class.java))
        val screen = Robolectric.buildActivity(ModalActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the conversation's history") { showsInList(list, "See you at the keynote?") }
        assertEquals("Bo Lindqvist", screen.findViewById<TextView>(R.id.title_text_view).text.toString())

        screen.findViewById<EditText>(R.id.message_edit_text).setText("On my way")
        screen.findViewById<View>(R.id.send_button).performClick()
        waitFor("the message sent shown") { showsInList(list, "On my way") }
        assertEquals("On my way", server.calls("chat.send").single().params.get(1).path("text").asText())
    }

    @Test
    fun aParticipantsBadgeShowsAndIsSavedToTheContacts() {
        rememberTheUser()
        val intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(ChatParticipantParams(ChatParticipant("att-ada", "Ada Lovelace"), true),
                        ChatParticipantFragment::class.java))
        val screen = Robolectric.buildActivity(ModalActivity::class.java, intent).setup().get()
        // the attendee's badge: her contacts, those she has none of hidden
        waitFor("the badge") { screen.findViewById<TextView>(R.id.guide_email).text.toString() == "ada@engines.example" }
        assertEquals("Analytical Engines", screen.findViewById<TextView>(R.id.company).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.guide_phone_layout).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.private_message_button).visibility)

        screen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.add_to_contacts, 0)
        val saved = Shadows.shadowOf(screen).nextStartedActivity
        assertEquals(ContactsContract.Intents.Insert.ACTION, saved.action)
        assertEquals("Ada Lovelace", saved.getStringExtra(ContactsContract.Intents.Insert.NAME))
        assertEquals("ada@engines.example", saved.getStringExtra(ContactsContract.Intents.Insert.EMAIL))
    }
}
