/*
 * Shows a list of Comment objects as tips. Each tip has an avatar, an optional photo, the author
 * name, the text, a relative "ago" time and a like count with a filled or empty heart. Tapping the
 * photo goes through openPhotoViewer, which casts listener to ShowTipListener to reach an activity
 * and start PhotoViewerActivity. Tapping the heart reports the tip and its bind-time position to
 * the listener. The listener therefore has to be set, and has to be a ShowTipListener, before
 * either tap happens.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.activity.PhotoViewerActivity;
import com.lannolix.ratatouille.customView.MyTextViewBold;

import app.callback.ShowTipListener;
import app.network.response.Comment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TipsAdapter extends RecyclerView.Adapter {
    /**
     * Used only to inflate new rows; the photo viewer uses the activity reached through listener
     * instead.
     */
    public Context context;
    public List<Comment> tips;
    /**
     * Left null by the constructor. It is read both for like taps and, after a cast, for photo
     * taps.
     */
    public OnTipClickListener listener;

    public TipsAdapter(Context context, List<Comment> tips) {
        this.context = context;
        this.tips = tips;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_tip, parent, false);
        return new TipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        TipViewHolder viewHolder = (TipViewHolder) holder;

        final Comment item = tips.get(position);

        if (item != null) {

            // The avatar is always reset to the default image first, so a recycled row never shows
            // the previous tip's avatar while the new one loads or when there is no avatar url.
            Picasso.get().cancelRequest(viewHolder.avatar);
            viewHolder.avatar.setImageResource(R.drawable.avatar);
            // The literal "false", like a null or empty value, means there is no avatar. The
            // default image set above then stays in place.
            if (!TextUtils.isEmpty(item.avatar) && !item.avatar.equals("false")) {
                RequestCreator requestCreator = Picasso.get().load(item.avatar);
                requestCreator.error(R.drawable.avatar);
                requestCreator.into(viewHolder.avatar, null);
            }

            // With no photo url the image view is hidden (GONE), so the row collapses and takes no
            // space for it.
            if (!TextUtils.isEmpty(item.url) && !item.url.equals("false")) {
                viewHolder.image.setVisibility(View.VISIBLE);
                RequestCreator requestCreator = Picasso.get().load(item.url);
                requestCreator.error(R.drawable.placeholder_image);
                requestCreator.into(viewHolder.image, null);
            } else
                viewHolder.image.setVisibility(View.GONE);

            // The time text comes from convertTimeAgo. That method returns an empty string when
            // createDate cannot be parsed.
            viewHolder.username.setText(item.userName);
            viewHolder.content.setText(item.text);
            // create date
            viewHolder.time.setText(convertTimeAgo(item.createDate));
            viewHolder.likes.setText(String.valueOf(item.likes));
            // haveLike only picks which heart icon to show; the count is shown separately.
            viewHolder.likeIcon.setImageResource(item.haveLike
                        ? R.drawable.ic_heart_green_fill : R.drawable.ic_heart_green_empty);
            // The listener is attached even when the image is GONE, but a hidden view cannot
            // receive taps.
            viewHolder.image.setOnClickListener(v -> openPhotoViewer(item, v));
            // The position is the one captured at bind time.
            viewHolder.likeIcon.setOnClickListener(v -> listener.onLikeClick(item, position));
        }
    }

    public interface OnTipClickListener {

        void onLikeClick(Comment tip, int position);
    }

    /**
     * Casts listener to ShowTipListener, so any other implementation of OnTipClickListener throws
     * ClassCastException here. The photo url goes to the viewer under the "tip_image_url" key.
     */
    public void openPhotoViewer(Comment tip, View view) {
        ShowTipListener tipListener = (ShowTipListener) listener;
        Intent intent = new Intent(tipListener.activity.getApplicationContext(), PhotoViewerActivity.class);
        intent.putExtra("tip_image_url", tip.url);
        tipListener.activity.startActivity(intent);
        // Passing 0 for both animations switches off the window transition, so the viewer appears
        // at once.
        tipListener.activity.overridePendingTransition(0, 0);
    }

    @Override
    public int getItemCount() {
        if (tips != null) {
            return tips.size();
        }
        return 0;
    }

    /**
     * Parses createTime as a UTC "yyyy-MM-dd HH:mm:ss" string and measures the elapsed time to
     * now. It picks the largest suitable unit: seconds, minutes, hours, days, weeks, 30-day months
     * or 360-day years. Each unit uses the plural form when the count is above 1, and " ago" is
     * appended.
     */
    private String convertTimeAgo(String createTime) {

        String convertTime = "";
        String suffix = "ago";

        try {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat dateFormat = new SimpleDateFormat
                    ("yyyy-MM-dd HH:mm:ss");
            // Parsing in UTC turns the server string into an absolute instant, so the difference
            // from the device clock does not depend on the device's zone.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date createdAt = dateFormat.parse(createTime);// createtime from api
            dateFormat.setTimeZone(TimeZone.getDefault());
            Date now = new Date();// from local

            long dateDiff = now.getTime() - createdAt.getTime();

            long second = TimeUnit.MILLISECONDS.toSeconds(dateDiff);
            long minute = TimeUnit.MILLISECONDS.toMinutes(dateDiff);
            long hour = TimeUnit.MILLISECONDS.toHours(dateDiff);
            long day = TimeUnit.MILLISECONDS.toDays(dateDiff);

            // Worked examples: 90 s gives minute 1, so "1 minute ago". 3 h 10 min gives "3 hours
            // ago". 5 days falls to the final else and gives "5 days ago".
            if (second < 60) {
                convertTime = second + " second ";
                if (second > 1)
                    convertTime = second + " seconds ";
            } else if (minute < 60) {
                convertTime = minute + " minute ";
                if (minute > 1)
                    convertTime = minute + " minutes ";
            } else if (hour < 24) {
                convertTime = hour + " hour ";
                if (hour > 1)
                    convertTime = hour + " hours ";
            } else if (day >= 7) {
                if (day > 360) {
                    convertTime = (day / 360) + " year ";
                    if (day / 360 > 1)
                        convertTime = (day / 360) + " years ";
                } else if (day > 30) {
                    convertTime = (day / 30) + " month ";
                    if (day / 30 > 1)
                        convertTime = (day / 30) + " months ";
                } else {
                    convertTime = (day / 7) + " week ";
                    if (day / 7 > 1)
                        convertTime = (day / 7) + " weeks ";
                }
            } else {
                convertTime = day + " day ";
                if (day > 1)
                    convertTime = day + " days ";
            }
            convertTime = convertTime + suffix;

        } catch (ParseException e) {
            // On a ParseException the suffix is never appended, so the method returns an empty
            // string.
            e.printStackTrace();
            Log.e("ConvertTimeE", e.getMessage());
        }

        return convertTime;
    }


    /**
     * Caches each row's views once, so that binding does not repeat findViewById.
     */
    public class TipViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatar;
        public ImageView image, likeIcon;
        public TextView content;
        public TextView time, likes;
        public MyTextViewBold username;

        public TipViewHolder(View v) {
            super(v);
            avatar = v.findViewById(R.id.civTipAvatarItem);
            image = v.findViewById(R.id.imgRecipesTipItem);
            content = v.findViewById(R.id.txtRecipesTipContentItem);
            time = v.findViewById(R.id.txtRecipesTipTimeItem);
            likes = v.findViewById(R.id.txtRecipesTipLikeItem);
            username = v.findViewById(R.id.txtTipUsernameItem);
            likeIcon = v.findViewById(R.id.imgLikeTipItem);
        }
    }
}
