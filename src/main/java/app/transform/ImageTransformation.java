/*
 * Picasso transformation that draws the source through a clamped bitmap shader into a new
 * ARGB_8888 bitmap of the same size, as one rounded rectangle, so the corners and a margin-wide
 * border stay transparent; the source is then recycled.
 */
package app.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the corners of an image by radius pixels, inset by margin.
 */
public class ImageTransformation implements Transformation {
    private final int radius;
    private final int margin;

    public ImageTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The rectangle is inset by margin on every side; for example, a 200x100 image with margin
        // 4 is drawn from (4,4) to (196,96) with the given corner radius.
        new Canvas(output).drawRoundRect(new RectF(margin, margin, width - margin, height - margin),
            radius, radius, paint);
        // Picasso requires that a transformation recycle the source when it returns a different
        // bitmap.
        if (source != output) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        // Picasso uses this key to cache results, so it holds both radius and margin; two
        // transformations with equal values share cached images.
        return "ImageTransformation(radius=" + radius + ", margin=" + margin + ")";
    }
}
