/*
 * Runs a step-by-step cooking view from a "preparation_data" bundle holding the preparation steps,
 * the starting step, the serving count and the ingredients. Steps are paged in a ViewPager that
 * starts at the given position, with a "current of total" label and a seek bar showing progress,
 * while StepPageChangeListener receives the activity to respond to page changes. Ingredients
 * appear in the header of a navigation drawer on the end side, which can only be opened through
 * its button. A banner ad loads unless the ad conditions hide it.
 */
package com.lannolix.ratatouille.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.customView.MyButtonBold;
import com.lannolix.ratatouille.customView.MyTextView;
import com.lannolix.ratatouille.customView.MyTextViewBold;
import com.lannolix.ratatouille.network.response.IngredientResponse;
import com.lannolix.ratatouille.network.response.PreparationResponse;

import app.info.AppConfig;
import app.adapters.IngredientAdapter;
import app.adapters.PreparationPagerAdapter;
import app.callback.StepAdListener;
import app.callback.StepPageChangeListener;

import d.e.b.d.h.a.fu;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class RecipesStepByStepModeActivity extends AppCompatActivity {

    public AdView adView;
    public ViewPager stepPager;
    public ImageView backImage;
    public MyButtonBold ingredientsButton;
    public MyTextView servingText;
    public MyTextViewBold currentStepText;
    public AppCompatSeekBar progressSeekBar;

    public ArrayList<PreparationResponse> preparations;
    public ArrayList<IngredientResponse> ingredients;

    public RecyclerView ingredientsRecycler;

    public DrawerLayout drawerLayout;

    /**
     * currentPosition is zero-based; both values default to 0 when missing from the bundle.
     */
    public int currentPosition, servings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipes_step_by_step_mode);

        backImage = findViewById(R.id.imgBack);
        ingredientsButton = findViewById(R.id.btnIngredients);
        NavigationView ingredientsNavigationView = findViewById(R.id.navigationViewIngredients);
        // The ingredient list and the serving label live in header view 0 of the navigation view,
        // not in the activity layout.
        View headerView = ingredientsNavigationView.getHeaderView(0);
        ingredientsRecycler = headerView.findViewById(R.id.recyclerViewIngredients);
        servingText = headerView.findViewById(R.id.txtForServing);
        drawerLayout = findViewById(R.id.drawerLayout);
        stepPager = findViewById(R.id.viewPagerStep);
        progressSeekBar = findViewById(R.id.sbStepProgress);
        currentStepText = findViewById(R.id.txtCurrentStep);
        adView = findViewById(R.id.adViewStep);

        // Without extras or the bundle, preparations and ingredients stay null and both ints stay
        // 0, and the pager adapter below receives null.
        if (getIntent().getExtras() != null) {
            Bundle preparationBundle = getIntent().getBundleExtra("preparation_data");

            if (preparationBundle != null) {
                currentPosition = preparationBundle.getInt("preparation_position");

                preparations = preparationBundle.getParcelableArrayList("preparation_list");

                if (preparations != null) {
                    // The label and the seek bar are one-based: position 2 in a 5-step list gives
                    // step 3 of 5, with max 5 and progress 3, so the last step fills the bar.
                    String currentStep = getResources().getString(R.string.current_step, (currentPosition + 1), preparations.size());
                    currentStepText.setText(currentStep);
                    progressSeekBar.setMax(preparations.size());
                    progressSeekBar.setProgress(currentPosition + 1);
                }

                servings = preparationBundle.getInt("ingredients_serving");
                ingredients = preparationBundle.getParcelableArrayList("ingredients_list");

                Log.d("QQQ", "DATA PREPARATION: " +
                        (preparations != null ? preparations.size() : 0) + " - " + currentPosition);
                Log.d("QQQ", "DATA INGREDIENTS: " +
                        (ingredients != null ? ingredients.size() : 0) + " - serving: " + servings);
            }
        }

        // Locked closed, the drawer cannot be opened by swiping, but the openDrawer call from the
        // ingredients button still opens it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Either condition hides the banner; otherwise the ads SDK is initialized, a request is
        // loaded and StepAdListener gets the activity.
        if (!AppConfig.adsEnabled || fu.W(getApplicationContext())) {
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }
        } else {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    Log.d("QQQ", "Init ad view steps");
                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new StepAdListener(this));
        }

        // With this behavior only the visible step fragment reaches the resumed state, while the
        // neighbouring pages stay started.
        PreparationPagerAdapter pagerAdapter = new PreparationPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, preparations);

        stepPager.setAdapter(pagerAdapter);
        // Opens on the step chosen on the previous screen rather than on the first.
        stepPager.setCurrentItem(currentPosition);

        // Exactly 1 serving uses the singular text; every other count, including 0 from a missing
        // value, is formatted with the plural string.
        String servingLabel = servings == 1 ?
                getResources().getString(R.string.for_1_serving) :
                getResources().getString(R.string.for_servings, servings);

        servingText.setText(servingLabel);

        // With a null ingredient list the recycler gets no adapter and shows nothing.
        if (ingredients != null) {
            IngredientAdapter ingredientAdapter = new IngredientAdapter(getApplicationContext(), ingredients);
            ingredientsRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
            ingredientsRecycler.setAdapter(ingredientAdapter);
        }

        stepPager.addOnPageChangeListener(new StepPageChangeListener(this));

        backImage.setOnClickListener(view -> finish());

        ingredientsButton.setOnClickListener(view -> drawerLayout.openDrawer(GravityCompat.END));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the activity's reference to the step list when it is destroyed.
        if (preparations != null) {
            preparations = null;
        }
    }
}
