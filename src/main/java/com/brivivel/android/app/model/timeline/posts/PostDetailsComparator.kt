/*
 * Orders PostDetails by id in descending string order, so "9" sorts before "10".
 */
package com.brivivel.android.app.model.timeline.posts

import java.util.Comparator

class PostDetailsComparator : Comparator<PostDetails> {
    override fun compare(post1: PostDetails, post2: PostDetails) = post2.id.compareTo(post1.id)
}
