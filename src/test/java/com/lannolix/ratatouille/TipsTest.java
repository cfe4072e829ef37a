/*
 * Robolectric tests of the recipe tips screens, run against the test server that AppTest provides.
 * The helpers open the all-tips list and the add-tip form with the same extras the detail screen
 * passes, read rows and texts from the views, and check results by asking the server directly: the
 * tip as a given user sees it, or its stored photo fetched over HTTP. recordCalls swaps the
 * provider's service for a logging proxy, and tests install it just before the submit whose API
 * calls they check. Photo tests grant permissions, register a camera app, write the picture the
 * camera would, and deliver activity results by hand.
 */
package com.lannolix.ratatouille;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.lannolix.ratatouille.activity.AddTipActivity;
import com.lannolix.ratatouille.activity.PhotoViewerActivity;
import com.lannolix.ratatouille.activity.RecipesAllTipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import app.adapters.TipsAdapter;
import app.api.RecipeApiProvider;
import app.network.RecipeApi;
import app.network.response.Comment;

/** All tips of a recipe, the tip photo viewer, adding a tip with or without a photo. */
public class TipsTest extends AppTest {
    /**
     * The permissions the Add photo tap requests, in this order (checked at 663); tests grant all
     * three so the chooser dialog can open.
     */
    private static final String[] PHOTO_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private static RecipeApi api() {
        return RecipeApiProvider.getService(context());
    }

    /** The server's tip with this text, as the user sees it. */
    private static Comment serverTip(int recipeId, int userId, String text) throws Exception {
        // Uses the per-user tip list, so haveLike reflects that user's own like; the first tip
        // with exactly this text wins, and none at all fails the test.
        for (Comment tip : api().getTipsForUser(recipeId, userId).execute().body()) if (tip.text.equals(text)) return tip;
        throw new AssertionError("no tip " + text);
    }

    /** Opens all tips as DetailActivity does and waits for the list. */
    private static ActivityController<RecipesAllTipActivity> allTips(int recipeId) {
        Intent intent = new Intent(context(), RecipesAllTipActivity.class);
        intent.putExtra("recipes_id", recipeId);
        intent.putExtra("recipes_name", "Recipe " + recipeId);
        // setup() runs create, start and resume, so the screen has already sent its tips request
        // when loaded() starts waiting.
        ActivityController<RecipesAllTipActivity> controller = Robolectric.buildActivity(RecipesAllTipActivity.class, intent).setup();
        loaded(controller.get());
        return controller;
    }

    private static void loaded(RecipesAllTipActivity activity) {
        // The loading image is hidden once the answer is handled; idleUntil keeps running the
        // looper until then, and settle() lets the list bind its rows before anyone reads them.
        assertTrue(idleUntil(() -> !activity.findViewById(R.id.imgLoading).isShown()));
        settle();
    }

    /** Opens Add tip as DetailActivity does. */
    private static AddTipActivity addTip(int recipeId) {
        Intent intent = new Intent(context(), AddTipActivity.class);
        intent.putExtra("recipes_id", recipeId);
        intent.putExtra("recipes_name", "Recipe " + recipeId);
        // Also passes the detail-screen flag, so the form opens the way it does in the app.
        intent.putExtra("is_from_detail", true);
        return launch(AddTipActivity.class, intent);
    }

    private static String texts(Activity activity) {
        // Joins the shown texts with newlines, so a test can match neighbouring texts such as "1
        // tip\n" followed by the first author's name.
        return String.join("\n", visibleTexts(activity.getWindow().getDecorView()));
    }

    private static View row(RecipesAllTipActivity activity, int position) {
        // Returns null for a position that is not laid out; the tests only ask for rows 0 and 1.
        return ((RecyclerView) activity.findViewById(R.id.recyclerViewRecipesTip)).getLayoutManager().findViewByPosition(position);
    }

    private static int heart(View row) {
        // Robolectric records the resource a drawable was loaded from, so the heart's state is
        // compared against the empty and filled heart drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.imgLikeTipItem)).getDrawable()).getCreatedFromResId();
    }

    private static String likes(View row) {
        return ((TextView) row.findViewById(R.id.txtRecipesTipLikeItem)).getText().toString();
    }

    /** Records which RecipeApi calls the app makes, passing them on to the server. */
    private static List<String> recordCalls() {
        // The real service is taken before the field is replaced, so the proxy forwards to the
        // service that was in place before it.
        RecipeApi real = api();
        List<String> calls = new ArrayList<>();
        RecipeApiProvider.service = (RecipeApi) Proxy.newProxyInstance(RecipeApi.class.getClassLoader(),
                new Class<?>[]{RecipeApi.class}, (proxy, method, args) -> {
                    // The method name is recorded before forwarding, so a call still appears in
                    // the list even when the server answers with an error.
                    calls.add(method.getName());
                    return method.invoke(real, args);
                });
        return calls;
    }

    private static void submit(AddTipActivity activity, String text) {
        ((TextView) activity.findViewById(R.id.edtAddTip)).setText(text);
        activity.findViewById(R.id.btnAddTipSubmit).performClick();
        // Success finishes the form and failure toasts, so waiting for either one lets each test
        // assert which of the two happened.
        assertTrue(idleUntil(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null));
    }

    /** The user taps Add photo (permissions already granted) and picks camera or gallery in the chooser. */
    private static ShadowActivity.IntentForResult choose(AddTipActivity activity, int option) {
        // Assumes the permissions are already granted, so the tap opens the chooser at once;
        // option is the camera or gallery row id, and the result is the intent that row started
        // for a result.
        activity.findViewById(R.id.ln_add_tip_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The host's camera app: one is installed. FileProvider's roots are cached as in a new process (no earlier test's folders). */
    private static void installCamera() {
        // Clears FileProvider's static cache of path roots so they are rebuilt from this test's
        // context and not from a folder of an earlier test.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Registers an app for the capture intent, so a query for an activity that can take a
        // picture finds one.
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank ARGB bitmap saved as JPEG at quality 90; jpeg(300, 200) gives a landscape
        // picture for the resize checks.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The camera app writes its picture to the file behind the EXTRA_OUTPUT uri (in the app's Pictures folder). */
    private static File capturedFile(Intent capture) {
        Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The uri's last segment is taken as the file name inside the app's external Pictures
        // folder, which is where the capture uri points.
        return new File(context().getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment());
    }

    /** The server's stored photo of a tip, decoded. */
    private static BufferedImage photo(Comment tip) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(tip.url).openConnection();
        // Anything other than 200 fails the test before ImageIO tries to decode the body.
        assertEquals(200, connection.getResponseCode());
        return ImageIO.read(new ByteArrayInputStream(connection.getInputStream().readAllBytes()));
    }

    // A recycled row whose tip has no avatar shows the default one, not another user's.
    @Test
    public void aRecycledTipRowWithoutAnAvatarShowsTheDefaultOne() {
        RecyclerView list = allTips(1).get().findViewById(R.id.recyclerViewRecipesTip);
        List<Comment> tips = ((TipsAdapter) list.getAdapter()).tips;
        // Row 0 gets an avatar and row 1 none, so the row reused for tip 1 must drop the avatar it
        // showed for tip 0 and fall back to the default drawable.
        tips.get(0).avatar = server.baseUrl() + "image/recycled-avatar.png";
        tips.get(1).avatar = null;
        assertEquals(R.drawable.avatar, artAfterRecycling(list, R.id.civTipAvatarItem));
    }

    /**
     * The tall-screen qualifier lets enough rows lay out for the texts checked below to be on
     * screen.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void allTipsShowTheServersTipsWithTheirCountOrTheEmptyText() throws Exception {
        // Recipe 1 holds two tips, recipe 3 one and recipe 2 none; the count label stays "tip" for
        // zero, as "0 tip" shows.
        String two = texts(allTips(1).get());
        assertTrue(two, two.contains("2 tips") && two.contains("A pinch of cinnamon makes it warmer.")
                && two.contains("Frozen berries work well on top.") && two.contains("Tomas Reyes"));
        assertTrue(texts(allTips(3).get()).contains("1 tip\n"));
        ActivityController<RecipesAllTipActivity> none = allTips(2);
        assertTrue(texts(none.get()).contains("0 tip\nNo tips yet. Be the first to share one!"));

        // A tip is added meanwhile; coming back to the screen reloads it and the empty text goes.
        assertTrue(api().addTip(2, 2, "Butter the toast first.", false).execute().body().success);
        // Pause, stop, restart, start and resume is the lifecycle of leaving the screen and coming
        // back to it.
        none.pause().stop().restart().start().resume();
        loaded(none.get());
        String one = texts(none.get());
        assertTrue(one, one.contains("1 tip\nTomas Reyes") && one.contains("Butter the toast first."));
        assertFalse(one, one.contains("No tips yet"));
    }

    @Test
    public void likingATipWhenSignedInChangesTheHeartTheCountAndTheServer() throws Exception {
        int mira = signIn("Mira Holt", "mira@example.com").data.user.id;
        RecipesAllTipActivity tips = allTips(3).get();
        View row = row(tips, 0);
        // Mira has not liked recipe 3's first tip yet: empty heart and 6 likes, so one tap should
        // give 6 + 1 = 7.
        assertEquals(R.drawable.ic_heart_green_empty, heart(row));
        assertEquals("6", likes(row));

        row.findViewById(R.id.imgLikeTipItem).performClick();
        // The row is looked up again after each change, since the list may rebind or replace the
        // row's view.
        assertTrue(idleUntil(() -> heart(row(tips, 0)) == R.drawable.ic_heart_green_fill));
        assertEquals("7", likes(row(tips, 0)));
        // The server must agree with the screen: Mira's like is stored and the count is 7.
        Comment tip = serverTip(3, mira, "Roast a few garlic cloves with the pumpkin.");
        assertTrue(tip.haveLike);
        assertEquals(7, tip.likes);

        row(tips, 0).findViewById(R.id.imgLikeTipItem).performClick();
        assertTrue(idleUntil(() -> heart(row(tips, 0)) == R.drawable.ic_heart_green_empty));
        assertEquals("6", likes(row(tips, 0)));
        assertFalse(serverTip(3, mira, "Roast a few garlic cloves with the pumpkin.").haveLike);

        // The add button starts the form for the same recipe, carrying its id and name.
        tips.findViewById(R.id.btnAddTip).performClick();
        Intent add = awaitStarted();
        assertEquals(AddTipActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(3, add.getIntExtra("recipes_id", 0));
        assertEquals("Recipe 3", add.getStringExtra("recipes_name"));
    }

    @Test
    public void aGuestGetsTheLoginDialogAndAfterSigningInThereSeesTheirOwnLikes() throws Exception {
        // Mira logs in and likes through the API only, so the server holds her like while the app
        // is still a guest: the heart shows empty but the count already reads 6 + 1 = 7.
        int mira = api().login("Mira Holt", "mira@example.com").execute().body().data.user.id;
        assertTrue(api().likeTip(3, mira, true).execute().body().success);
        RecipesAllTipActivity tips = allTips(3).get();
        assertEquals(R.drawable.ic_heart_green_empty, heart(row(tips, 0)));

        // A guest's tap on the heart asks for a login; Google sign-in there logs in with the server.
        row(tips, 0).findViewById(R.id.imgLikeTipItem).performClick();
        assertTrue(tips.loginDialog.isShowing());
        assertEquals("7", likes(row(tips, 0)));
        tips.loginDialog.findViewById(R.id.btnLoginGoogle).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(tips).getNextStartedActivityForResult();
        // The dialog's Google button starts sign-in with the same request code as the Login
        // screen.
        assertEquals(11111, signIn.requestCode);
        shadowOf(tips).receiveResult(signIn.intent, Activity.RESULT_OK,
                GoogleSignIn.resultIntent("Mira Holt", "mira@example.com", "google-id-token"));

        // The list comes again with Mira's own like, and her tap now goes to the server.
        assertTrue(idleUntil(() -> heart(row(tips, 0)) == R.drawable.ic_heart_green_fill));
        // After sign-in the list is fetched again as Mira's, so her like fills the heart while the
        // count stays 7.
        assertEquals("Logged in successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("7", likes(row(tips, 0)));
        row(tips, 0).findViewById(R.id.imgLikeTipItem).performClick();
        assertTrue(idleUntil(() -> heart(row(tips, 0)) == R.drawable.ic_heart_green_empty));
        assertFalse(serverTip(3, mira, "Roast a few garlic cloves with the pumpkin.").haveLike);
    }

    @Test
    public void aTipsPhotoOpensInTheViewer() throws Exception {
        RecipesAllTipActivity tips = allTips(1).get();
        View photo = row(tips, 0).findViewById(R.id.imgRecipesTipItem);
        // A tip without a photo hides its image view, so the second row's photo is used if the
        // first row has none.
        if (!photo.isShown()) photo = row(tips, 1).findViewById(R.id.imgRecipesTipItem);
        photo.performClick();
        Intent viewer = awaitStarted();
        assertEquals(PhotoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the server's stored photo url for that tip.
        assertEquals(serverTip(1, 1, "A pinch of cinnamon makes it warmer.").url, viewer.getStringExtra("tip_image_url"));

        ImageView full = launch(PhotoViewerActivity.class, viewer).findViewById(R.id.imgTipPhotoFull);
        // Waits until the full-size image has loaded, recognised by its 320-pixel-wide bitmap.
        assertTrue(idleUntil(() -> full.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) full.getDrawable()).getBitmap().getWidth() == 320));
    }

    @Test
    public void theViewerToastsAnEmptyUrlAndClosesWithoutOne() {
        // An empty url toasts and keeps the viewer open, while a launch with no url extra at all
        // finishes at once.
        PhotoViewerActivity empty = launch(PhotoViewerActivity.class,
                new Intent(context(), PhotoViewerActivity.class).putExtra("tip_image_url", ""));
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
        assertTrue(launch(PhotoViewerActivity.class).isFinishing());
    }

    @Test
    public void aTipWithoutAPhotoGoesAsTheFormCallAndSubmitNeedsText() throws Exception {
        int mira = signIn("Mira Holt", "mira@example.com").data.user.id;
        AddTipActivity add = addTip(2);
        List<String> calls = recordCalls();
        assertTrue(texts(add).contains("Share your tip for Recipe 2"));
        View submit = add.findViewById(R.id.btnAddTipSubmit);
        // Submit starts disabled, and one typed character still leaves it disabled.
        assertFalse(submit.isEnabled());
        ((TextView) add.findViewById(R.id.edtAddTip)).setText("a");
        assertFalse(submit.isEnabled());

        submit(add, "Use day-old bread.");
        assertTrue(add.isFinishing());
        // Without a photo only the plain call is made, never the photo upload, and the stored tip
        // has an empty url.
        assertEquals(List.of("addTip"), calls);
        assertEquals("", serverTip(2, mira, "Use day-old bread.").url);
    }

    @Test
    public void aTipTheServerRefusesToastsItsMessage() throws Exception {
        signIn("Mira Holt", "mira@example.com");
        AddTipActivity add = addTip(2);
        // Three spaces reach the server, which refuses the tip; the app toasts the server's own
        // message and the form stays open.
        submit(add, "   ");
        assertEquals("The tip is empty", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void aCameraPhotoGoesResizedAsMultipartAndTheServerStoresIt() throws Exception {
        int mira = signIn("Mira Holt", "mira@example.com").data.user.id;
        installCamera();
        AddTipActivity add = addTip(1);
        add.findViewById(R.id.ln_add_tip_photo).performClick();
        // The first tap, with nothing granted yet, asks for all three photo permissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
        assertEquals(List.of(PHOTO_PERMISSIONS), List.of(asked.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHOTO_PERMISSIONS);
        // A fresh int[3] is all zeros, and zero is PERMISSION_GRANTED, so this reports all three
        // as granted.
        add.onRequestPermissionsResult(asked.requestCode, PHOTO_PERMISSIONS, new int[3]);
        ShadowDialog.getLatestDialog().findViewById(R.id.ln_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        // Plays the camera app: it writes a 300 by 200 JPEG to the output file and returns OK with
        // no data, because the picture travels through EXTRA_OUTPUT.
        try (FileOutputStream out = new FileOutputStream(capturedFile(capture.intent))) {
            out.write(jpeg(300, 200));
        }
        shadowOf(add).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(add.findViewById(R.id.rl_show_tip_photo).isShown());
        assertFalse(add.findViewById(R.id.ln_add_tip_photo).isShown());
        // Installed only now, so the list holds just the submit's call and not the earlier
        // requests.
        List<String> calls = recordCalls();
        submit(add, "Toast the oats first.");

        assertEquals(List.of("addTipWithPhoto"), calls);
        assertTrue(add.isFinishing());
        BufferedImage stored = photo(serverTip(1, mira, "Toast the oats first."));
        // Half the capture's size, turned a quarter.
        assertEquals(100, stored.getWidth());
        assertEquals(150, stored.getHeight());
    }

    @Test
    public void aGalleryPhotoGoesResizedAsItIs() throws Exception {
        int mira = signIn("Mira Holt", "mira@example.com").data.user.id;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHOTO_PERMISSIONS);
        AddTipActivity add = addTip(1);
        ShadowActivity.IntentForResult pick = choose(add, R.id.ln_gallery);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The host's gallery holds the picture; its media store keeps the app's copy in a file.
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.MediaColumns.DISPLAY_NAME, "picked.jpg");
        // The picked picture gets its own media-store row, and its bytes are served from an
        // in-memory 300 by 200 JPEG.
        Uri picked = add.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        ShadowContentResolver media = shadowOf(add.getContentResolver());
        media.registerInputStream(picked, new ByteArrayInputStream(jpeg(300, 200)));
        // The app's copy is expected in the next row inserted, with the picked row's id plus one.
        Uri copy = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentUris.parseId(picked) + 1);
        // When the app writes the copy, the stream goes to the file in that row's DATA column;
        // parent folders are created first, and IOException is wrapped because the supplier cannot
        // throw a checked exception.
        media.registerOutputStreamSupplier(copy, () -> {
            try (Cursor row = add.getContentResolver().query(copy, null, null, null, null)) {
                row.moveToFirst();
                File file = new File(row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
                file.getParentFile().mkdirs();
                return new FileOutputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(add.findViewById(R.id.rl_show_tip_photo).isShown());
        submit(add, "Top with toasted seeds.");

        BufferedImage stored = photo(serverTip(1, mira, "Top with toasted seeds."));
        // A gallery picture is halved but not turned: 300 by 200 becomes 150 by 100.
        assertEquals(150, stored.getWidth());
        assertEquals(100, stored.getHeight());
    }

    @Test
    public void aCancelledCameraOrARemovedPhotoSendsTheTipWithoutOne() throws Exception {
        int mira = signIn("Mira Holt", "mira@example.com").data.user.id;
        installCamera();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHOTO_PERMISSIONS);
        AddTipActivity add = addTip(5);
        ShadowActivity.IntentForResult capture = choose(add, R.id.ln_camera);
        // A cancelled capture leaves no file behind and no preview.
        shadowOf(add).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertFalse(capturedFile(capture.intent).exists());
        assertFalse(add.findViewById(R.id.rl_show_tip_photo).isShown());

        capture = choose(add, R.id.ln_camera);
        try (FileOutputStream out = new FileOutputStream(capturedFile(capture.intent))) {
            out.write(jpeg(300, 200));
        }
        shadowOf(add).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Removing the chosen photo brings back the Add photo row, so the tip goes out through the
        // plain call with an empty photo url.
        add.findViewById(R.id.imgDeleteTipPhoto).performClick();
        assertTrue(add.findViewById(R.id.ln_add_tip_photo).isShown());
        List<String> calls = recordCalls();
        submit(add, "Pat the chicken dry.");

        assertEquals(List.of("addTip"), calls);
        assertEquals("", serverTip(5, mira, "Pat the chicken dry.").url);
    }
}
