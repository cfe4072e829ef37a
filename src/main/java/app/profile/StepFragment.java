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

import d.c.a.h_2;
import d.c.a.i_2;
import d.c.a.m.a;
import d.c.a.m.u.r;
import d.e.b.d.h.a.fu;

import java.util.ArrayList;

/**
 * Shows one preparation step read from the arguments, with media or an image plus text. Touches
 * are only classified as left or right half and logged.
 */
public class StepFragment extends Fragment {

    public PreparationResponse preparation;
    /**
     * -1 marks values not yet read. screenHalfWidth starts at 1 and becomes half of fu.O(g()); for
     * example, 1080 gives 540.
     */
    public int preparationId = -1, preparationSize = -1, screenHalfWidth = 1;
    public ImageView stepImage, backButton, nextButton;
    public MyTextView contentText;
    public MyTextViewBold currentStepText;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View X(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_step_by_step_mode, container, false);

        if (g() != null) {
            screenHalfWidth = fu.O(g()) / 2;
        }

        // Returning true consumes every touch on the background, so the whole gesture reaches
        // handleTouch.
        root.setOnTouchListener((view, event) -> {
            handleTouch(event);
            return true;
        });

        return root;
    }

    @Override
    public void U(Bundle savedInstanceState) {
        super.U(savedInstanceState);
        // The keys must match those used when the arguments were built. A missing int key reads as
        // 0, not -1.
        Bundle bundle = this.j;
        if (bundle != null) {
            preparation = bundle.getParcelable("preparation_current");
            preparationId = bundle.getInt("preparation_id");
            preparationSize = bundle.getInt("preparation_size");

            Log.d("QQQ", "CURRENT ID: " + preparationId + "/" + preparationSize);

        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void O(Bundle savedInstanceState) {
        super.O(savedInstanceState);
        // Looked up through g(), not through this fragment's root view.
        currentStepText = g().findViewById(R.id.txtCurrentStep);

        if (preparation != null) {
            // Load image Step
            Log.d("QQQ", "Step preparation image URL: " + preparation.imageUrl);

            // mediaUrl wins over imageUrl. An empty string and the literal strings "false" and
            // "null" all count as absent.
            if (!TextUtils.isEmpty(preparation.mediaUrl) &&
                    !preparation.mediaUrl.equals("false") &&
                    !preparation.mediaUrl.equals("null")) {
                stepImage.setVisibility(View.VISIBLE);

                // Adjust height
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, g().getResources().getDisplayMetrics())
                );
                // Media gets a fixed height of 200dp converted for the display density. For
                // example, at density 2.0 this is 400px.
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
                // A plain image keeps its own height instead of the fixed media height.
                stepImage.setLayoutParams(lp);

                loadImage(preparation.imageUrl);
            } else {
                stepImage.setVisibility(View.GONE);
            }

            contentText.setText(preparation.content);
        }

        contentText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                handleTouch(motionEvent);
                // Returning false lets the text view still handle the touch after it is logged.
                return false;
            }
        });
    }

    @Override
    public void o0(View view, Bundle savedInstanceState) {
        stepImage = view.findViewById(R.id.imgStep);
        backButton = view.findViewById(R.id.imgBackStep);
        nextButton = view.findViewById(R.id.imgNextStep);
        contentText = view.findViewById(R.id.txtContent);
    }

    /**
     * Requests url into stepImage. The listener only logs failures and returns false from both
     * methods. K is reset first, so this request carries only that one listener.
     */
    public final void loadImage(String url) {
        Log.d("QQQ", "IMAGE URL: " + url);

        i_2 requestManager = d.c.a.b.d(g());
        h_2 requestBuilder = new h_2(requestManager.e, requestManager, Drawable.class, requestManager.f_4);
        requestBuilder.J = url;
        requestBuilder.N = true;
        d.c.a.q.d_2 listener = new d.c.a.q.d_2() {
            @Override
            public boolean a(Object resource, Object model, d.c.a.q.i.h_2 target,
                             a dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean b(r e, Object model, d.c.a.q.i.h_2 target,
                             boolean isFirstResource) {
                Log.d("QQQ", "load image error: " + e.getMessage());
                return false;
            }
        };
        requestBuilder.K = null;
        (requestBuilder.K = new ArrayList<>()).add(listener);

        h_2 requestWithOptions = (h_2) requestBuilder.m(R.drawable.placeholder_image);
        requestWithOptions.L = d.c.a.b.d(g()).l(R.drawable.loading_step); // Loading
        ((h_2) requestWithOptions.g(R.drawable.placeholder_image)).A(stepImage);
    }

    /**
     * Only ACTION_DOWN is examined. With a half width of 540, x=539.9 counts as left and x=540 as
     * right.
     */
    public final void handleTouch(MotionEvent event) {
        float touchX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchX < screenHalfWidth) {
                    Log.d("QQQ", "Touch LEFT - X: " + touchX);
                } else {
                    Log.d("QQQ", "Touch RIGHT - X: " + touchX);
                }
                break;
        }
    }

}
