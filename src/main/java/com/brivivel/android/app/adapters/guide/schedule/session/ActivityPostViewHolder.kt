/*
 * Post view holder for activity post items, adding no behaviour of its own.
 */
package com.brivivel.android.app.adapters.guide.schedule.session

import android.view.View

class ActivityPostViewHolder(
        itemView: View
) : PostViewHolder<SessionActivityItem.PostItem>(itemView)
