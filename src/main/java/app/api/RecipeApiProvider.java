package app.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.activity.LoginActivity;

import d.e.b.d.h.a.fu;

import app.network.AuthInterceptor;
import app.network.NoConnectionException;
import app.network.RecipeApi;

import i.q.b.f_2;

import j.a0;
import j.e0;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import l.c;
import l.d0;
import l.e_2;
import l.g_2;
import l.h_2;
import l.i_2;
import l.v;
import l.z;

public class RecipeApiProvider {
    public static RecipeApi service;

    public static RecipeApi getService(Context context) {
        // Built once and cached in a static field. Only the first caller's context reaches the
        // interceptor; contexts passed later are ignored.
        if (service == null) {
            // Build the shared HTTP client and Retrofit instance on first use
            if (fu.c_3 == null) {
                e0.a clientBuilder = new e0.a();
                AuthInterceptor interceptor = new AuthInterceptor(context);
                f_2.f(interceptor, "interceptor");
                clientBuilder.c_3.add(interceptor);
                e0 client = new e0(clientBuilder);
                z platform = z.c;
                ArrayList converterFactories = new ArrayList<>();
                ArrayList callAdapterFactories = new ArrayList<>();
                j.f_2.a callFactory = Objects.requireNonNull((j.f_2.a) Objects.requireNonNull(client, "client == null"),
                        "factory == null");
                Objects.requireNonNull("https://cookbook.example/restfulapi/", "baseUrl == null");
                f_2.f("https://cookbook.example/restfulapi/", "$this$toHttpUrl");
                a0.a urlBuilder = new a0.a();
                urlBuilder.e(null, "https://cookbook.example/restfulapi/");
                a0 baseUrl = urlBuilder.b();
                Objects.requireNonNull(baseUrl, "baseUrl == null");
                List<String> pathSegments = baseUrl.g;
                if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                    throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
                }
                Gson gson = new Gson();
                converterFactories.add((h_2.a) Objects.requireNonNull(new l.j0.a.a(gson), "factory == null"));
                j.f_2.a factory = callFactory == null ? new e0(new e0.a()) : callFactory;
                Executor executor = platform.a();
                ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
                i_2 defaultAdapterFactory = new i_2(executor);
                // Since callAdapterFactories is empty, this list ends up with two entries when
                // platform.a holds, otherwise one.
                adapterFactories.addAll(platform.a ? Arrays.asList(new e_2.a[]{g_2.a, defaultAdapterFactory})
                        : Collections.singletonList(defaultAdapterFactory));
                // Capacity is the user factories plus the built-in converter, plus one when
                // platform.a holds. With the one Gson factory that is 2 or 3. The built-in
                // converter stays first and the platform one last.
                ArrayList converters = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
                converters.add(new c());
                converters.addAll(converterFactories);
                converters.addAll(platform.a ? Collections.singletonList(v.a) : Collections.emptyList());
                fu.c_3 = new l.e0(factory, baseUrl, Collections.unmodifiableList(converters),
                        Collections.unmodifiableList(adapterFactories), executor, false);
            }
            l.e0 retrofit = fu.c_3;
            if (retrofit == null) {
                throw null;
            }
            if (!RecipeApi.class.isInterface()) {
                throw new IllegalArgumentException("API declarations must be interfaces.");
            }
            // Reject generic service interfaces, including inherited ones
            ArrayDeque deque = new ArrayDeque<>(1);
            deque.add(RecipeApi.class);
            while (!deque.isEmpty()) {
                Class candidate = (Class) deque.removeFirst();
                if (candidate.getTypeParameters().length != 0) {
                    StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                    builder.append(candidate.getName());
                    if (candidate != RecipeApi.class) {
                        builder.append(" which is an interface of ");
                        builder.append(RecipeApi.class.getName());
                    }
                    throw new IllegalArgumentException(builder.toString());
                }
                Collections.addAll(deque, candidate.getInterfaces());
            }
            if (retrofit.f) {
                z platform = z.c;
                for (Method method : RecipeApi.class.getDeclaredMethods()) {
                    if (!(platform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                        retrofit.b(method);
                    }
                }
            }
            service = (RecipeApi) Proxy.newProxyInstance(RecipeApi.class.getClassLoader(), new Class[]{RecipeApi.class},
                    new d0(retrofit, RecipeApi.class));
        }
        return service;
    }

    /**
     * Returns true only for 200. Any other code, including 201 or 498, returns false. A 498 also
     * wipes the whole "share_pref_cache" file, including the token and the guest flag, then sends
     * the user to login.
     */
    public static boolean handleStatusCode(Context context, int code) {
        if(code == 498) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("share_pref_cache", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.clear().apply();

            Intent intent = new Intent(context, LoginActivity.class);
            // CLEAR_TASK with NEW_TASK drops the existing back stack, so Back cannot return to
            // screens that needed the token. NEW_TASK also lets a non-Activity context start the
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        }
        return code == 200;

    }

    public static void showError(Context context, Throwable t) {
        // Only NoConnectionException gets the network message; every other error shows the default
        // one.
        if (t instanceof NoConnectionException) {
            Toast.makeText(context, context.getString(R.string.error_message_network), Toast.LENGTH_SHORT).show();
        } else {
            showDefaultError(context);
        }
    }

    /**
     * The token is stored as Base64 of its UTF-8 bytes. Returns null when the key is missing or
     * empty.
     */
    public static String getToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share_pref_cache", Context.MODE_PRIVATE);
        if(!TextUtils.isEmpty( sharedPreferences.getString("share_pref_token", ""))) {
            return new String(Base64.decode(sharedPreferences.getString("share_pref_token", ""), Base64.DEFAULT), StandardCharsets.UTF_8);
        }
        return null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public static void saveToken(Context context, String token) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share_pref_cache", Context.MODE_PRIVATE);
        // Base64.DEFAULT appends a line break, which decoding tolerates. A null token throws here.
        String encoded = Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        sharedPreferences.edit().putString("share_pref_token", encoded).apply();
    }

    public static void setGuestMode(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("share_pref_cache", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("share_pref_guest", true).apply();
    }

    public static void showDefaultError(Context context) {
        Toast.makeText(context, context.getString(R.string.error_message_default), Toast.LENGTH_SHORT).show();
    }
}
