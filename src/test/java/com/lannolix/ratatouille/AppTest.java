package com.lannolix.ratatouille;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import app.api.RecipeApiProvider;
import app.info.AppConfig;
import app.network.AuthInterceptor;
import app.network.RecipeApi;
import app.network.response.LoginResponse;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import server.RecipeServer;

/**
 * Base of the app's Robolectric tests: plays the host's part (what a device would do) around the app's own code, with
 * the server replacement running in-process on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final Map<Field, Object> INITIAL = new HashMap<>();

    protected RecipeServer server;

    @Before
    public void startHost() throws Exception {
        host();
        server = RecipeServer.start(0);
        System.setProperty("recipe.api.url", server.baseUrl());
        RecipeApiProvider.service = null;
        resetStatics(AppConfig.class);
        BillingClient.setTestPurchases(null);
        BillingClient.setTestSkuDetails(null);
        MobileAds.setTestLoadsFail(false);
        LoginManager.getInstance().logOut();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The host's part: Picasso's provider, which a merged manifest would start, and Retrofit's callbacks on the main
     * looper, which Retrofit picks on a device (it reads java.vm.name once).
     */
    public static void host() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppTest.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Process-wide state starts as a new process has it. */
    private static void resetStatics(Class<?> type) throws IllegalAccessException {
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
            if (!INITIAL.containsKey(field)) INITIAL.put(field, field.get(null));
            Object initial = INITIAL.get(field);
            field.set(null, initial instanceof Collection ? new ArrayList<>() : initial);
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, letting its clock move, until the condition holds (10 s at most). */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    /** Lets pending network answers and posted work arrive. */
    public static void settle() {
        long end = System.currentTimeMillis() + 400;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and returns its Intent. */
    public static Intent awaitStarted() {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(context(), type));
    }

    /** Signs in with the server as the app's login does: stored token, user in AppConfig. */
    protected LoginResponse signIn(String name, String email) throws Exception {
        LoginResponse response = RecipeApiProvider.getService(context()).login(name, email).execute().body();
        RecipeApiProvider.saveToken(context(), response.data.token);
        AppConfig.currentUser = response.data.user;
        AppConfig.isLoggedIn = true;
        AppConfig.guestMode = false;
        return response;
    }

    /** The app's client as RecipeApiProvider builds it, with the answers to one path rewritten as another server may send them. */
    protected void rewriteAnswers(String path, UnaryOperator<String> rewrite) {
        RecipeApiProvider.service = new Retrofit.Builder().baseUrl(server.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().addInterceptor(new AuthInterceptor(context())).addInterceptor(chain -> {
                    okhttp3.Response answer = chain.proceed(chain.request());
                    if (!chain.request().url().encodedPath().endsWith("/" + path)) return answer;
                    String body = rewrite.apply(answer.body().string());
                    return answer.newBuilder().body(ResponseBody.create(body, answer.body().contentType())).build();
                }).build())
                .build().create(RecipeApi.class);
    }

    /**
     * Two rows of a list bound as the list recycles them: both to its first item, whose photo is loading, then one of
     * them to its second item. Returns the art that row shows once the photo has come.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int artAfterRecycling(RecyclerView list, int imageId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0), other = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(other, 0);
        adapter.bindViewHolder(row, 1);
        ImageView photo = other.itemView.findViewById(imageId);
        assertTrue(idleUntil(() -> photo.getDrawable() != null && shadowOf(photo.getDrawable()).getCreatedFromResId() == -1));
        return shadowOf(((ImageView) row.itemView.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    /** The texts the screen shows, in order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
