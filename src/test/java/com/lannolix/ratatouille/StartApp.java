package com.lannolix.ratatouille;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lannolix.ratatouille.activity.IntroActivity;
import com.lannolix.ratatouille.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.RecipeServer;

/**
 * The README's start command (not one of the tests): starts the server replacement, points the app at it, starts the
 * launcher activity under Robolectric and follows the screens a new user reaches, printing each one's texts.
 * Only the host's part is done here; a tap is what the user does.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTest.host();
        RecipeServer server = RecipeServer.start(Integer.getInteger("port", 0));
        System.setProperty("recipe.api.url", server.baseUrl());
        System.out.println("Server replacement at " + server.baseUrl());
        Activity screen = AppTest.launch(SplashActivity.class);
        show(screen);
        Intent next;
        while ((next = AppTest.awaitStarted()) != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            show(screen);
            if (screen instanceof IntroActivity) {
                View arrow = screen.findViewById(R.id.imgNext);
                while (arrow.isShown()) {
                    arrow.performClick();
                    AppTest.settle();
                    show(screen);
                }
                screen.findViewById(R.id.btn_done).performClick();
            }
        }
        server.stop();
    }

    private static void show(Activity screen) {
        AppTest.settle();
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : AppTest.visibleTexts(screen.getWindow().getDecorView())) System.out.println("   " + text);
    }
}
