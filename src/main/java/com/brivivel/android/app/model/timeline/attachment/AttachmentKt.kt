/*
 * Extension helpers that filter attachment lists; Java sees them on the class AttachmentKt.
 */
@file:JvmName("AttachmentKt")

package com.brivivel.android.app.model.timeline.attachment

fun List<Attachment>.filterMentions() = this.filterIsInstance(MentionAttachment::class.java)
fun List<Attachment>.filterPhotos() = this.filterIsInstance(PhotoAttachment::class.java)
/**
 * Returns null when the list has no photo.
 */
fun List<Attachment>.firstPhoto() = this.firstOrNull { it is PhotoAttachment } as? PhotoAttachment
