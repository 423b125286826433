/*
 * Converts an image upload result into a photo Attachment that combines the uploaded image URL
 * with the dimensions of the PhotoAttachment given at construction.
 */
package app.timeline;

import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.model.timeline.attachment.PhotoAttachment;
import com.brivivel.android.app.utils.images.ImageUploadResult;

import io.reactivex.rxjava3.functions.Function;

/**
 * Only the URL comes from the upload result. The size is read from the original attachment on each
 * apply.
 */
public final class PhotoAttachmentMapper implements Function{public final PhotoAttachment attachment;@Override public Object apply(final Object o){final PhotoAttachment attachment=this.attachment;return Attachment.photo(((ImageUploadResult)o).getUploadedImageUrl(),attachment.getDimensions());}public PhotoAttachmentMapper(final PhotoAttachment attachment){this.attachment=attachment;}}
