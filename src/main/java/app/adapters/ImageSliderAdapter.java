package app.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.lannolix.ratatouille.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.Intrinsics;

import app.listener.IntCallback;
import app.model.Session;
import app.ui.scale.ScaleType;
import app.transform.ImageTransformation;

import java.util.List;

/**
 * Pager adapter that builds one page per Session: an optional title/subtitle panel over an image
 * loaded with Picasso. Pages are removed again in destroyItem().
 */
public final class ImageSliderAdapter extends PagerAdapter {

    public LayoutInflater inflater;

    public List<Session> slides;

    public int cornerRadius, errorRes, placeholderRes, backgroundRes;

    public ScaleType scaleType;

    public IntCallback callback;

    public String textAlign;


    /**
     * The caller's list is kept by reference, not copied. textAlign must not be null, because
     * toGravity calls hashCode on it.
     */
    public ImageSliderAdapter(Context context, List<Session> imageSliderList, int cornerRadius, int errorRes, int placeholderRes, int backgroundRes, ScaleType scaleType, String textAlign) {
        this.cornerRadius = cornerRadius;
        this.errorRes = errorRes;
        this.placeholderRes = placeholderRes;
        this.backgroundRes = backgroundRes;
        this.scaleType = scaleType;
        this.textAlign = textAlign;
        this.slides = imageSliderList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        LayoutInflater layoutInflater = this.inflater;
        Intrinsics.checkNotNull(layoutInflater);
        final View itemView = layoutInflater.inflate(R.layout.item_image_slider, container, false);
        final ImageView imageView = itemView.findViewById(R.id.imgPhotoSlideshow);
        LinearLayout linearLayout = itemView.findViewById(R.id.ln_text_slide_show);
        TextView titleView = itemView.findViewById(R.id.txtTitleSlideshow);
        TextView subTitleView = itemView.findViewById(R.id.txtSubTitleSlideshow);
        List<Session> slides = this.slides;
        Intrinsics.checkNotNull(slides);
        // A null title hides the whole text panel. INVISIBLE keeps its space in the layout,
        // unlike GONE.
        if (slides.get(position).title != null) {
            Intrinsics.checkNotNullExpressionValue(titleView, "txtTitle");
            List<Session> titleSlides = this.slides;
            Intrinsics.checkNotNull(titleSlides);
            titleView.setText(titleSlides.get(position).title);
            Intrinsics.checkNotNullExpressionValue(subTitleView, "txtSubTitle");
            List<Session> subTitleSlides = this.slides;
            Intrinsics.checkNotNull(subTitleSlides);
            subTitleView.setText(subTitleSlides.get(position).subtitle);
            linearLayout.setBackgroundResource(this.backgroundRes);
            titleView.setGravity(toGravity(this.textAlign));
            subTitleView.setGravity(toGravity(this.textAlign));
            Intrinsics.checkNotNullExpressionValue(linearLayout, "linearLayout");
            linearLayout.setGravity(toGravity(this.textAlign));
        } else {
            Intrinsics.checkNotNullExpressionValue(linearLayout, "linearLayout");
            linearLayout.setVisibility(View.INVISIBLE);
        }
        RequestCreator requestCreator;
        List<Session> sourceSlides = this.slides;
        Intrinsics.checkNotNull(sourceSlides);
        // A null imageUrl means the image comes from a drawable resource in imageRes. It must be
        // non-null and non-zero, or this throws.
        if (sourceSlides.get(position).imageUrl == null) {
            Picasso picasso = Picasso.get();
            List<Session> resSlides = this.slides;
            Intrinsics.checkNotNull(resSlides);
            Integer imageRes = resSlides.get(position).imageRes;
            Intrinsics.checkNotNull(imageRes);
            int imageResId = imageRes.intValue();
            if (picasso != null) {
                if (imageResId == 0) {
                    throw new IllegalArgumentException("Resource ID must not be zero.");
                }
                requestCreator = picasso.load(imageResId);
            } else {
                throw null;
            }
        } else {
            Picasso picasso = Picasso.get();
            List<Session> urlSlides = this.slides;
            Intrinsics.checkNotNull(urlSlides);
            String imageUrl = urlSlides.get(position).imageUrl;
            Intrinsics.checkNotNull(imageUrl);
            requestCreator = picasso.load(imageUrl);
        }
        ScaleType cropType = this.scaleType;
        // Only one scale mode is applied: fit() with centerCrop() or centerInside(), or fit() alone
        // for FIT. A null scaleType applies none of these.
        if (cropType != null && cropType == ScaleType.CENTER_CROP) {
            requestCreator.fit().centerCrop();
        } else {
            ScaleType insideType = this.scaleType;
            if (insideType == null || insideType != ScaleType.CENTER_INSIDE) {
                ScaleType fitType = this.scaleType;
                if (fitType != null && fitType == ScaleType.FIT) {
                    requestCreator.fit();
                }
            } else {
                requestCreator.fit().centerInside();
            }
        }
        // The corner rounding is added with transform(), which throws IllegalArgumentException
        // for a null transformation key.
        ImageTransformation imageTransformation = new ImageTransformation(this.cornerRadius, 0);
                requestCreator.transform(imageTransformation);
                requestCreator.placeholder(this.placeholderRes);
                requestCreator.error(this.errorRes);
                requestCreator.into(imageView, null);
                // The view must be attached to the container and returned as the key object, since
                // isViewFromObject compares the two directly.
                container.addView(itemView);
                // The page position is captured here, so the click reports the page as it was when
                // built.
                imageView.setOnClickListener(new HolderPositionClickListener(this, position));
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                return itemView;
    }

    @Override
    public int getCount() {
        // Throws if slides is null, unlike the RecyclerView adapters, which return 0.
        List<Session> slides = this.slides;
        Intrinsics.checkNotNull(slides);
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(obj, "obj");
        return Intrinsics.areEqual(view, obj);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast means the root of item_image_slider must be a RelativeLayout, or this throws
        // ClassCastException.
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        container.removeView((RelativeLayout) object);
    }

    /**
     * Maps "CENTER" to Gravity.CENTER and "END" to Gravity.END. Anything else gives Gravity.START.
     * The match is case-sensitive, so "center" gives START. The hash
     * check is the usual string switch, and equals rules out collisions.
     */
    public final int toGravity(String textAlign) {
        int hashCode = textAlign.hashCode();
        if (hashCode != 68795) {
            if (hashCode == 1984282709 && textAlign.equals("CENTER")) {
                return Gravity.CENTER;
            }
        } else if (textAlign.equals("END")) {
            return Gravity.END;
        }
        return Gravity.START;
    }
}
