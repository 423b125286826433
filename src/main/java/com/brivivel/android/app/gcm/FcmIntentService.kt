/*
 * Receives Firebase push messages and passes their data map through a fixed chain of injected
 * handlers, posting a system notification for each handler that processes the message.
 * Dependencies are injected in onCreate, which must run before the message and token callbacks
 * that use them. A refreshed token is registered again through the injected API.
 */
package com.brivivel.android.app.gcm

import android.app.NotificationManager
import android.content.Context

import com.brivivel.android.app.BaseBrivivelApplication
import com.brivivel.android.app.R
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

import timber.log.Timber

class FcmIntentService : FirebaseMessagingService() {

    @Inject
    lateinit var notificationHandler: NotificationMessageHandler

    @Inject
    lateinit var chatMessageHandler: ChatMessageHandler

    @Inject
    lateinit var rpcApi: RpcApi

    /**
     * Resolved on first use, after the service has a context.
     */
    private val notificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * The notification handler is consulted before the chat handler; the lazy delegate reads the
     * lateinit fields only after onCreate has injected them.
     */
    private val pushHandlers: Sequence<PushMessageHandler> by lazy {
        sequenceOf(
                notificationHandler,
                chatMessageHandler)
    }

    private fun showNotification(result: PushProcessingResult.Processed) {
        // A later result with the same tag and id replaces the shown notification instead of
        // adding another.
        notificationManager.notify(result.notificationTag, result.notificationId, result.notification)
    }

    override fun onCreate() {
        super.onCreate()
        BaseBrivivelApplication.getApp(this)
                .getOrCreateAppStageComponent(getString(R.string.builder_app_id), null)
                .inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("FCM message from %s received %s", remoteMessage.from, remoteMessage.data)
        // processPush suspends, so runBlocking holds the callback thread until every handler step
        // has finished.
        runBlocking {
            processPush(remoteMessage)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.e("FCM Token had been refreshed")
        GcmUtils.fetchAndRegisterFCM(this.applicationContext, rpcApi)
    }

    suspend fun processPush(remoteMessage: RemoteMessage) {
        // A Processed result shows a notification and moves on to the next handler, and Skipped
        // passes the message along; Failed or Ignored returns at once, so later handlers never see
        // the message.
        pushHandlers.forEach {
            when (val result = it.process(remoteMessage.data)) {
                is PushProcessingResult.Processed -> {
                    Timber.d("FCM message from %s processed %s", remoteMessage.from, result)
                    showNotification(result)
                }
                is PushProcessingResult.Failed -> {
                    Timber.d("FCM message from %s failed %s", remoteMessage.from, result)
                    return
                }
                is PushProcessingResult.Skipped -> {
                    // continue
                }
                is PushProcessingResult.Ignored -> return
            }.toString()
        }
    }
}
