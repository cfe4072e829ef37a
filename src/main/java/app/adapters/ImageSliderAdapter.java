package app.adapters;

import android.content.Context;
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
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.Intrinsics;

import app.listener.IntCallback;
import app.model.Session;
import app.ui.scale.ScaleType;
import app.transform.ImageTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that builds one page per Session: an optional title/subtitle panel over an image
 * loaded with Picasso. Pages are removed again in destroyItem().
 */
public final class ImageSliderAdapter extends PagerAdapter {

    public LayoutInflater inflater;

    public List<Session> ImageSlides;

    public int cornerRadius, placeholderRes, errorRes, backgroundRes;

    public ScaleType scaleType;

    public IntCallback callback;

    public String textAlign;


    /**
     * The caller's list is kept by reference, not copied. textAlign must not be null, because
     * toGravity calls hashCode on it.
     */
    public ImageSliderAdapter(Context context, List<Session> imageSliderList, int cornerRadius, int placeholderRes, int errorRes, int backgroundRes, ScaleType scaleType, String textAlign) {
        this.cornerRadius = cornerRadius;
        this.placeholderRes = placeholderRes;
        this.errorRes = errorRes;
        this.backgroundRes = backgroundRes;
        this.scaleType = scaleType;
        this.textAlign = textAlign;
        this.ImageSlides = imageSliderList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        LayoutInflater layoutInflater = this.inflater;
        Intrinsics.checkNotNull(layoutInflater);
        final View itemView = layoutInflater.inflate(R.layout.item_image_slider, viewGroup, false);
        final ImageView imageView = (ImageView) itemView.findViewById(R.id.imgPhotoSlideshow);
        LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.ln_text_slide_show);
        TextView titleView = (TextView) itemView.findViewById(R.id.txtTitleSlideshow);
        TextView subTitleView = (TextView) itemView.findViewById(R.id.txtSubTitleSlideshow);
        List<Session> slides = this.ImageSlides;
        Intrinsics.checkNotNull(slides);
        // A null value hides the whole text panel. INVISIBLE (4) keeps its space in the layout,
        // unlike GONE.
        if (slides.get(position).value != null) {
            Intrinsics.checkNotNullExpressionValue(titleView, "txtTitle");
            List<Session> titleSlides = this.ImageSlides;
            Intrinsics.checkNotNull(titleSlides);
            titleView.setText(titleSlides.get(position).value);
            Intrinsics.checkNotNullExpressionValue(subTitleView, "txtSubTitle");
            List<Session> subTitleSlides = this.ImageSlides;
            Intrinsics.checkNotNull(subTitleSlides);
            subTitleView.setText(subTitleSlides.get(position).description);
            linearLayout.setBackgroundResource(this.backgroundRes);
            titleView.setGravity(toGravity(this.textAlign));
            subTitleView.setGravity(toGravity(this.textAlign));
            Intrinsics.checkNotNullExpressionValue(linearLayout, "linearLayout");
            linearLayout.setGravity(toGravity(this.textAlign));
        } else {
            Intrinsics.checkNotNullExpressionValue(linearLayout, "linearLayout");
            linearLayout.setVisibility(4);
        }
        RequestCreator requestCreator;
        List<Session> sourceSlides = this.ImageSlides;
        Intrinsics.checkNotNull(sourceSlides);
        // A null key means the image comes from a drawable resource in count. That count must be
        // non-null and non-zero, or this throws.
        if (sourceSlides.get(position).key == null) {
            Picasso picasso = Picasso.get();
            List<Session> resSlides = this.ImageSlides;
            Intrinsics.checkNotNull(resSlides);
            Integer imageRes = resSlides.get(position).count;
            Intrinsics.checkNotNull(imageRes);
            int intValue = imageRes.intValue();
            if (picasso != null) {
                if (intValue == 0) {
                    throw new IllegalArgumentException("Resource ID must not be zero.");
                }
                requestCreator = picasso.load(intValue);
            } else {
                throw null;
            }
        } else {
            Picasso picasso = Picasso.get();
            List<Session> urlSlides = this.ImageSlides;
            Intrinsics.checkNotNull(urlSlides);
            String imageUrl = urlSlides.get(position).key;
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
                requestCreator.placeholder(this.errorRes);
                requestCreator.error(this.placeholderRes);
                requestCreator.into(imageView, null);
                // The view must be attached to the container and returned as the key object, since
                // isViewFromObject compares the two directly.
                viewGroup.addView(itemView);
                // The page position is captured here, so the click reports the page as it was when
                // built.
                imageView.setOnClickListener(new HolderPositionClickListener(this, position));
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                return itemView;
    }

    @Override
    public int getCount() {
        // Throws if ImageSlides is null, unlike the RecyclerView adapters, which return 0.
        List<Session> slides = this.ImageSlides;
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
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        // The cast means the root of item_image_slider must be a RelativeLayout, or this throws
        // ClassCastException.
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(obj, "object");
        viewGroup.removeView((RelativeLayout) obj);
    }

    /**
     * Maps "CENTER" to Gravity.CENTER (17) and "END" to Gravity.END (8388613). Anything else gives
     * Gravity.START (8388611). The match is case-sensitive, so "center" gives START. The hash
     * check is the usual string switch, and equals rules out collisions.
     */
    public final int toGravity(String str) {
        int hashCode = str.hashCode();
        if (hashCode != 68795) {
            if (hashCode == 1984282709 && str.equals("CENTER")) {
                return 17;
            }
        } else if (str.equals("END")) {
            return 8388613;
        }
        return 8388611;
    }
}
