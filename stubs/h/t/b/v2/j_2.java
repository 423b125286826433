/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package h.t.b.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

/** The SDK's icon-font drawable maker: an icon is drawn as its text. */
public class j_2 {
    private final Context context;
    private final int size;

    /** Told when an icon is ready. */
    public interface c {
    }

    public j_2(Context context) {
        this(context, 0);
    }

    public j_2(Context context, int size) {
        this.context = context;
        this.size = size;
    }

    public Drawable a(String icon) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        if (size > 0) {
            paint.setTextSize(size);
        }
        int width = Math.max(1, (int) paint.measureText(icon));
        int height = Math.max(1, (int) (paint.descent() - paint.ascent()));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(icon, 0, -paint.ascent(), paint);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
