/*
 * Shows one preparation step. onCreate reads the step, its index and the step count from the
 * arguments, and onViewCreated finds the image, buttons and text views. onActivityCreated then
 * picks an image URL and fills those views. The fragment lifecycle runs these three in that order,
 * so the views exist when onActivityCreated uses them. Touches on the root and on the content text
 * go to handleTouch, which only logs which half of the screen a press landed in.
 */
package app.profile;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.customView.MyTextView;
import com.lannolix.ratatouille.customView.MyTextViewBold;
import com.lannolix.ratatouille.network.response.PreparationResponse;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import d.e.b.d.h.a.fu;

public class StepFragment extends Fragment {

    /**
     * Null when the fragment has no arguments; onActivityCreated then skips the image and text
     * setup.
     */
    public PreparationResponse preparation;
    /**
     * -1 marks values not yet read. screenHalfWidth starts at 1 and becomes half of fu.getScreenWidth(getActivity()); for
     * example, 1080 gives 540.
     */
    public int stepIndex = -1, stepCount = -1, screenHalfWidth = 1;
    public ImageView stepImage, backButton, nextButton;
    public MyTextView contentText;
    public MyTextViewBold currentStepText;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_step_by_step_mode, container, false);

        if (getActivity() != null) {
            // Integer division, so an odd width such as 1081 also gives 540. Without an activity
            // the value stays 1, and only presses with x below 1 count as left.
            screenHalfWidth = fu.getScreenWidth(getActivity()) / 2;
        }

        root.setOnTouchListener((view, event) -> {
            handleTouch(event);
            // Returning true consumes ACTION_DOWN, so the root keeps receiving the rest of the
            // gesture.
            return true;
        });

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing int key reads as 0, so the -1 defaults survive only when there is no
            // bundle at all.
            preparation = bundle.getParcelable("preparation_current");
            stepIndex = bundle.getInt("preparation_id");
            stepCount = bundle.getInt("preparation_size");

            Log.d("QQQ", "CURRENT ID: " + stepIndex + "/" + stepCount);

        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looked up through getActivity(), not through this fragment's root view.
        currentStepText = getActivity().findViewById(R.id.txtCurrentStep);

        if (preparation != null) {
            // Load image Step
            Log.d("QQQ", "Step preparation image URL: " + preparation.imageUrl);

            // mediaUrl is tried before imageUrl. The literal strings "false" and "null" are
            // rejected along with empty ones, so they are never loaded as URLs.
            if (!TextUtils.isEmpty(preparation.mediaUrl) &&
                    !preparation.mediaUrl.equals("false") &&
                    !preparation.mediaUrl.equals("null")) {
                stepImage.setVisibility(View.VISIBLE);

                // Adjust height
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getActivity().getResources().getDisplayMetrics())
                );
                stepImage.setLayoutParams(lp);

                loadImage(preparation.mediaUrl);

            } else if (!TextUtils.isEmpty(preparation.imageUrl) &&
                    !preparation.imageUrl.equals("false") &&
                    !preparation.imageUrl.equals("null")) {

                stepImage.setVisibility(View.VISIBLE);

                // Adjust height
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                stepImage.setLayoutParams(lp);

                loadImage(preparation.imageUrl);
            } else {
                stepImage.setVisibility(View.GONE);
            }

            contentText.setText(preparation.content);
        }

        // Returning false lets the text view handle the touch as well; handleTouch only observes
        // it.
        contentText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                handleTouch(motionEvent);
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        stepImage = view.findViewById(R.id.imgStep);
        backButton = view.findViewById(R.id.imgBackStep);
        nextButton = view.findViewById(R.id.imgNextStep);
        contentText = view.findViewById(R.id.txtContent);
    }

    /**
     * Requests url into stepImage. The listener only logs failures and returns false from both
     * methods. listener() drops earlier ones, so this request carries only that one listener.
     */
    public final void loadImage(String url) {
        Log.d("QQQ", "IMAGE URL: " + url);

        // Glide.with(getActivity()) ties the request to the activity's lifecycle.
        RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity()).asDrawable().load(url);
        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                             DataSource dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                             boolean isFirstResource) {
                Log.d("QQQ", "load image error: " + e.getMessage());
                // Returning false lets Glide go on and show the error drawable.
                return false;
            }
        };
        // placeholder_image shows before loading starts. loading_step is loaded as a thumbnail
        // that shows until the main image arrives, and placeholder_image shows again if the load
        // fails.
        requestBuilder.listener(listener)
                .placeholder(R.drawable.placeholder_image)
                .thumbnail(Glide.with(getActivity()).load(R.drawable.loading_step)) // Loading
                .error(R.drawable.placeholder_image).into(stepImage);
    }

    public final void handleTouch(MotionEvent event) {
        float touchX = event.getX();
        // Only ACTION_DOWN is handled; every other action falls through the switch with no effect.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // x is relative to the touched view but is compared with half the screen width. On
                // a 1080-wide screen, x 300 logs LEFT and x 700 logs RIGHT.
                if (touchX < screenHalfWidth) {
                    Log.d("QQQ", "Touch LEFT - X: " + touchX);
                } else {
                    Log.d("QQQ", "Touch RIGHT - X: " + touchX);
                }
                break;
        }
    }

}
