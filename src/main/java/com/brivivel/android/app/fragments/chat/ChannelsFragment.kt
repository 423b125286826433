/*
 * Shows a scrolling channel list under a collapsing toolbar and sends the user's actions to a
 * presenter that holds the list state. The presenters are attached in onStart and detached in
 * onStop, so status and list callbacks reach the fragment only while it is started. The presenter
 * pushes status changes and diff evaluators. The fragment swaps the adapter items, applies the
 * diff, and hands its current items back whenever the presenter asks for a reload. Open, mute and
 * leave actions from the adapter rows go back to the presenter, and a swipe helper keeps the
 * per-row menus, which are closed after updates, after muting and on pause.
 */
package com.brivivel.android.app.fragments.chat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity
import com.brivivel.android.app.adapters.chat.ConversationMenuCallback
import com.brivivel.android.app.adapters.chat.channels.ChannelListAdapter
import com.brivivel.android.app.adapters.chat.channels.ChannelListDiffEvaluator
import com.brivivel.android.app.adapters.chat.channels.ChannelListItem
import com.brivivel.android.app.adapters.chat.channels.EventChannel
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.AppSettings
import com.brivivel.android.app.data.reductor.ChannelListStatus
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.model.features.fake.ChannelsFeature
import com.brivivel.android.app.mvp.chat.ChannelListPresenter
import com.brivivel.android.app.mvp.notifications.NotificationsPresenter
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.ConversationParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindDrawable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.CustomMultilineCollapsingToolbarLayout
import com.brivivel.android.app.widget.behavior.FixAppBarLayoutBehavior
import com.brivivel.android.app.widget.decorators.DividerItemDecoration
import com.brivivel.android.app.widget.listeners.LoadMoreScrollListener
import com.brivivel.android.app.widget.notification.CounterDrawableWrapper
import com.brivivel.android.app.widget.recyclerview.swipe.AdvancedItemTouchHelper
import com.brivivel.android.app.R
import com.google.android.material.appbar.AppBarLayout
import com.yheriatovych.reductor.Cursor

import javax.inject.Inject

class ChannelsFragment : BaseAppFragmentKt(),
        ParametrizedFragment,
        AppStageInjectable,
        ChannelListPresenter.View {

    @Inject lateinit var channelsPresenter: ChannelListPresenter
    @Inject lateinit var notificationsPresenter: NotificationsPresenter
    @Inject lateinit var settingsCursor: Cursor<AppSettings.State>
    /**
     * Theme colors are read from the cursor's current state only in onViewCreated; nothing here
     * subscribes to later color changes.
     */
    @Inject lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    private val toolbar: Toolbar by bindView(this, R.id.toolbar)
    private val appBarLayout: AppBarLayout by bindView(this, R.id.appbar)
    private val collapsingToolbarLayout: CustomMultilineCollapsingToolbarLayout by bindView(this, R.id.collapsing_toolbar)
    private val recyclerView: RecyclerView by bindView(this, R.id.recycler_view)
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(this, R.id.swipe_layout)

    private val joinedChannelsDivider: Drawable by bindDrawable(R.drawable.divider_channel_list)

    /**
     * Lazy because it needs a context. The same wrapper is tinted, set as the toolbar navigation
     * icon and later updated with notification counts, so all three reach one drawable.
     */
    private val navigationDrawable: CounterDrawableWrapper by lazy { Utils.getNavigationDrawerIcon(context) }
    private val channelsAdapter = ChannelListAdapter()
    /**
     * Assigned at the end of onViewCreated. onChannelsUpdated and onPause dereference it, so they
     * depend on the view having been created first.
     */
    private lateinit var channelMenuHelper: AdvancedItemTouchHelper

    override fun getLayoutResource(): Int = R.layout.fragment_conversations
    override fun hideSystemToolbar(): Boolean = true

    override fun getTitle(context: Context): String? {
        // The title may be requested before the members are injected
        return if (this::settingsCursor.isInitialized) {
            val settings = settingsCursor.state.settings()
            return ChannelsFeature.getDisplayedName(settings, context)
        } else null

    }

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onStart() {
        super.onStart()
        channelsPresenter.attachView(this)
        // The anonymous view only forwards the unread total and the new-notification flag to the
        // navigation icon badge.
        notificationsPresenter.attachView(object : NotificationsPresenter.SimpleView() {
            override fun showTotalCount(totalCount: Int) {
                navigationDrawable.setCounterValue(totalCount)
            }

            override fun showNewNotificationsMark(show: Boolean) {
                navigationDrawable.showNotificationMark(show)
            }
        })
    }

    override fun onStop() {
        // Both presenters are detached before super.onStop, so no callback updates views once the
        // fragment has stopped.
        channelsPresenter.detachView()
        notificationsPresenter.detachView()
        super.onStop()
    }

    override fun onStateChanged(status: ChannelListStatus) {
        when (status) {
            ChannelListStatus.IDLE -> swipeRefreshLayout.isRefreshing = false
            // LOADING hands the adapter's current items to the presenter. The result comes back
            // through onChannelsUpdated.
            ChannelListStatus.LOADING -> channelsPresenter.updateChannels(channelsAdapter.items)
            ChannelListStatus.RELOADING -> swipeRefreshLayout.isRefreshing = true
            // An error shows an alert. The refresh spinner stays as it is until a later IDLE
            // status arrives.
            ChannelListStatus.ERROR -> Utils.showAlert(activity, getString(R.string.can_not_load_conversations))
        }
    }

    override fun onChannelsUpdated(diffEvaluator: ChannelListDiffEvaluator) {
        // The new items are swapped in before the evaluator's diff is applied to the adapter. The
        // adapter's contents then match the new list when the diff is applied.
        channelsAdapter.swap(diffEvaluator.newItems, false)
        diffEvaluator.applyDiff(channelsAdapter)
        // Row positions may have shifted, so any swiped-open menu is closed rather than left on
        // the wrong row.
        channelMenuHelper.closeOpened()
    }

    override fun onInvalidateChannels() {
        channelsPresenter.updateChannels(channelsAdapter.items)
    }

    /**
     * Requires position >= 1 because it reads position - 1. For example, with items [joined
     * EventChannel, GroupItem], position 1 gives true. If that channel needed joining, the result
     * would be false.
     */
    private fun isPositionAfterJoinedChannels(adapter: ChannelListAdapter, position: Int): Boolean {
        return adapter.items[position] is ChannelListItem.GroupItem && adapter.items[position - 1] is EventChannel
                && !(adapter.items[position - 1] as EventChannel).conversationHelper.isJoinRequired
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FixAppBarLayoutBehavior.disableDragGestures(appBarLayout)
        baseActivity.setSupportActionBar(toolbar)

        navigationDrawable.setTint(colorsCursor.state.foreground())
        toolbar.navigationIcon = navigationDrawable
        toolbar.setNavigationOnClickListener { (baseActivity as BaseNavigationDrawerActivity).openLeftMenu() }

        with(collapsingToolbarLayout) {
            title = getTitle(context)
            with(colorsCursor.state) {
                setBackgroundColor(background())
                setCollapsedTitleTextColor(text())
                setExpandedTitleColor(text())
                setContentScrimColor(background())
            }
        }

        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        with(channelsAdapter) {
            conversationClickListener = this@ChannelsFragment::openChannel
            muteClickListener = this@ChannelsFragment::switchMute
            leaveClickListener = this@ChannelsFragment::leaveChannel
        }

        recyclerView.adapter = channelsAdapter
        recyclerView.addItemDecoration(DividerItemDecoration(joinedChannelsDivider, object : DividerItemDecoration.DividerTolerance {
            override fun needToDraw(position: Int, count: Int): DividerItemDecoration.Edge {
                // The range check protects the position - 1 lookup. With count 5, only positions 1
                // to 4 are tested, so the first row never gets a divider. A TOP edge draws the
                // divider above a group header that follows a joined channel.
                return if (position in 1 until count && isPositionAfterJoinedChannels(channelsAdapter, position))
                    DividerItemDecoration.Edge.TOP else DividerItemDecoration.Edge.NOTHING
            }
        }))
        recyclerView.addOnScrollListener(object : LoadMoreScrollListener(20, layoutManager) {
            override fun loadMore() {
                // The scroll listener calls this as the list nears its end, and the presenter
                // fetches the next part of the list.
                channelsPresenter.loadMore()
            }
        })
        recyclerView.scrollToPosition(layoutManager.findFirstVisibleItemPosition())
        // Enables scaling, starts the spinner at offset 0 and keeps the layout's existing end
        // offset.
        swipeRefreshLayout.setProgressViewOffset(true, 0, swipeRefreshLayout.progressViewEndOffset)
        // A pull-to-refresh asks the presenter to refresh. The spinner itself is driven by
        // RELOADING and IDLE in onStateChanged.
        swipeRefreshLayout.setOnRefreshListener { channelsPresenter.refresh() }
        // Created after the adapter is set, so the helper attaches to a list that already has its
        // adapter.
        channelMenuHelper = AdvancedItemTouchHelper(ConversationMenuCallback())
        channelMenuHelper.attachToRecyclerView(recyclerView)
    }

    override fun onPause() {
        // Closes any open swipe menu before the fragment pauses.
        channelMenuHelper.closeOpened()
        super.onPause()
    }

    private fun openChannel(conversation: Conversation) {
        // Switches the content area to the conversation screen, with the tapped conversation
        // passed as its parameters.
        contentSwitcher().switchContent(ContentTypes.CONVERSATION, ConversationParams(conversation))
    }

    private fun switchMute(conversation: Conversation) {
        channelsPresenter.switchMute(conversation)
        // Closes the row menu once the mute request has been sent.
        channelMenuHelper.closeOpened()
    }

    private fun leaveChannel(conversation: Conversation) {
        // context!! throws if the fragment is not attached. The presenter is asked to leave only
        // on the positive button, and cancel just dismisses the dialog.
        MaterialDialog.Builder(context!!).apply {
            content(R.string.leave_channel_confirmation_text)
            positiveText(R.string.leave)
            negativeText(android.R.string.cancel)
            positiveColorRes(R.color.salmon)
            onPositive(MaterialDialog.SingleButtonCallback { _, _ ->
                channelsPresenter.leave(conversation)
            })
        }.show()
    }
}
