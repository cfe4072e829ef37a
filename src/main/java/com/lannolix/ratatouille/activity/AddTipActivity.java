/*
 * Screen where the signed-in user writes a tip for one recipe, can attach a photo from the camera
 * or gallery, and submits it to the recipe API. The recipe id and name arrive as intent extras. A
 * photo goes through a chooser dialog, then activity results 124 (camera) or 125 (gallery), then
 * resizeImage, which writes a smaller JPEG to the external cache. photoPath is the state these
 * steps share: createImageFile sets it, the result handlers replace it with the resized file, the
 * delete button and a successful submit clear it, and submitTip reads it to choose between a
 * multipart upload and a plain request.
 */
package com.lannolix.ratatouille.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.customView.MyButtonBold;
import com.lannolix.ratatouille.customView.MyEditText;
import com.lannolix.ratatouille.customView.MyTextViewBold;

import app.info.AppConfig;
import app.api.RecipeApiProvider;
import app.callback.AddTipTextWatcher;
import app.network.response.ActionResponse;

import d.e.b.d.h.a.fu;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

/**
 * Three request codes link the steps: 123 for the permission request, 124 for the camera capture
 * and 125 for the gallery pick, each matched again in onRequestPermissionsResult or
 * onActivityResult.
 */
public class AddTipActivity extends AppCompatActivity {

    public MyEditText tipEditText ;
    public MyButtonBold submitButton;
    public MyButtonBold cancelButton;
    public LinearLayout photoPickLayout;
    public RelativeLayout photoPreviewLayout;
    public ImageView deletePhotoButton;

    public MyTextViewBold recipesNameLabel;
    public ImageView photoImage;
    /**
     * Path of the photo to upload. After a capture it names the camera's temp file only until the
     * result is handled, then the resized copy.
     */
    public String photoPath;
    /**
     * Set in onActivityResult before resizeImage runs: false after a camera capture, true after a
     * gallery pick, so resizeImage rotates camera images only.
     */
    public boolean fromGallery;

    /**
     * Stays 0 if the intent has no extras at all, and becomes -1 if extras exist without
     * recipes_id, which makes submitTip return without sending.
     */
    public int recipeId;
    public String recipeName;

    /**
     * Built on the first call to showImageChooser and reused after that.
     */
    public Dialog chooseImageDialog;

    @Override
    public void onBackPressed(){
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_tip);

        if (getIntent().getExtras() != null) {
            recipeId = getIntent().getIntExtra("recipes_id", -1);
            recipeName = getIntent().getStringExtra("recipes_name");
        }

        tipEditText = findViewById(R.id.edtAddTip);

        photoPickLayout = findViewById(R.id.ln_add_tip_photo);
        photoPreviewLayout = findViewById(R.id.rl_show_tip_photo);
        deletePhotoButton = findViewById(R.id.imgDeleteTipPhoto);
        photoImage = findViewById(R.id.imgAddTipPhoto);

        submitButton = findViewById(R.id.btnAddTipSubmit);
        cancelButton = findViewById(R.id.btnAddTipCancel);

        recipesNameLabel = findViewById(R.id.txtShareRecipesName);

        tipEditText.requestFocus();

        recipesNameLabel.setText(getResources().getString(R.string.share_your_tip_for, recipeName));

        // The text is read when the button is clicked, not when the listener is set up.
        submitButton.setOnClickListener(v -> submitTip(tipEditText.getText().toString()));

        cancelButton.setOnClickListener(v -> {
            fu.hideKeyboard(AddTipActivity.this);

            AddTipActivity.this.finish();
        });

        // The chooser opens only when all three permissions are already held; otherwise request
        // 123 is made and onRequestPermissionsResult opens the chooser if all three are granted.
        photoPickLayout.setOnClickListener(v -> {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
            } else {
                showImageChooser();
            }
        });

        // Only the path and the layouts are reset; the bitmap stays in photoImage while hidden,
        // and no file is deleted.
        deletePhotoButton.setOnClickListener(v -> {
            photoPath = "";
            photoPreviewLayout.setVisibility(View.GONE);
            photoPickLayout.setVisibility(View.VISIBLE);
        });
        tipEditText.addTextChangedListener(new AddTipTextWatcher(this));

    }

    /**
     * Returns without sending and without feedback when there is no current user, when recipeId is
     * -1, or when the text is empty. With a photo path it sends text/plain parts for recipe id,
     * user id and tip plus a file part named image through addTipWithPhoto; otherwise it calls
     * addTip with the raw values and false. The request runs asynchronously and its callback
     * decides whether the screen closes.
     */
    public final void submitTip(String tipText) {

        if (AppConfig.currentUser == null) return;

        if (recipeId == -1) return;

        if (TextUtils.isEmpty(tipText)) return;

        // These three parts are built on every call, but only the photo branch sends them.
        RequestBody recipeIdBody = RequestBody.create(String.valueOf(recipeId), MediaType.parse("text/plain"));
        RequestBody userIdBody = RequestBody.create(String.valueOf(AppConfig.currentUser.id), MediaType.parse("text/plain"));
        RequestBody tipBody = RequestBody.create(tipText, MediaType.parse("text/plain"));

        Call<ActionResponse> request;
        String message;
        if(!TextUtils.isEmpty(photoPath)) {
            message = "Add tip with photo...";
            File file = new File(photoPath);

            // OkHttp reads the file when the request body is written, so the resized file must
            // still exist when the upload runs.
            RequestBody filePart = RequestBody.create(file, MediaType.parse("multipart/form-data"));
            MultipartBody.Part body = MultipartBody.Part.createFormData("image",file.getName(), filePart);

            request = RecipeApiProvider
                    .getService(getApplicationContext())
                    .addTipWithPhoto(recipeIdBody,userIdBody,tipBody,body);
        } else {
            message = "Add tip not photo...";
            request = RecipeApiProvider
                    .getService(getApplicationContext())
                    .addTip(recipeId, AppConfig.currentUser.id, tipText, false);
        }

        Log.d("QQQ",message);

        request.enqueue(new Callback<ActionResponse>() {
            @Override
            public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {

                // Success needs all three: handleStatusCode accepting the code, a non-null body,
                // and its success flag set.
                if (RecipeApiProvider.handleStatusCode(getApplicationContext(), response.code()) &&
                        response.body() != null &&
                        response.body().success) {

                    // The form is reset before finishing, and AppConfig.reloadRecipesDetail is set.
                    photoPath = "";

                    tipEditText.setText("");

                    photoImage.setImageBitmap(null);
                    photoPreviewLayout.setVisibility(View.GONE);
                    photoPickLayout.setVisibility(View.VISIBLE);

                    AppConfig.reloadRecipesDetail = true;
                    fu.hideKeyboard(AddTipActivity.this);

                    AddTipActivity.this.finish();

                } else {

                    // Expects an error body shaped like {"error":{"message":...}}. Any failure to
                    // read or parse it, including a missing error body, falls back to the default
                    // error message.
                    try {
                        JSONObject errorJSON = new JSONObject(response.errorBody().string());
                        Toast.makeText(getApplicationContext(), errorJSON.getJSONObject("error").getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        RecipeApiProvider.showDefaultError(getApplicationContext());
                    }

                    Log.d("QQQ", "Add Tip ERROR:\n" + response.toString());
                }

            }
            @Override
            public void onFailure(Call<ActionResponse> call, Throwable t) {
                Log.d("QQQ", "submitTip failed: " + t.toString());

                // The form is left as it was, so the user can submit again.
                RecipeApiProvider.showError(getApplicationContext(), t);

            }
        });

    }

    /**
     * Draws the whole source into a new ARGB_8888 bitmap of exactly the wanted size, with bitmap
     * filtering. The aspect ratio is not kept here, so resizeImage passes both sides shrunk by the
     * same factor. The source bitmap is not recycled.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect dst = new Rect(0, 0, wantedWidth, wantedHeight);
        Bitmap output = Bitmap.createBitmap(dst.width(), dst.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(bitmap, src, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
        return output;
    }

    /**
     * The first call builds the dialog, shows it and wires its two options. Later calls only show
     * it again if it is hidden. Each option dismisses the dialog after starting its activity.
     */
    public final void showImageChooser(){
        if(chooseImageDialog == null) {
            chooseImageDialog = new Dialog(this);
            chooseImageDialog.setContentView(R.layout.dialog_choose_image);
            chooseImageDialog.show();

            LinearLayout cameraLayout = chooseImageDialog.findViewById(R.id.ln_camera);
            LinearLayout galleryLayout = chooseImageDialog.findViewById(R.id.ln_gallery);

            cameraLayout.setOnClickListener(v -> {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The camera starts only if some app handles the capture intent and the target
                // file could be created; in either failure case the dialog just closes.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    if (photoFile != null) {
                        // The camera writes the full image into this file, which is why
                        // onActivityResult decodes photoPath instead of reading the returned
                        // intent.
                        Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.lannolix.ratatouille.provider", photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(takePictureIntent, 124);
                    }
                }
                chooseImageDialog.dismiss();
            });

            galleryLayout.setOnClickListener(v -> {
                Intent getPictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(getPictureIntent,125);
                chooseImageDialog.dismiss();
            });
        }

        if(chooseImageDialog != null && !chooseImageDialog.isShowing()) {
            chooseImageDialog.show();
        }
    }

    /**
     * Creates an empty JPEG in the app's external pictures directory. The name is IMAGE_ plus a
     * 14-digit timestamp, an underscore and the random suffix that createTempFile adds. It stores
     * the path in photoPath before the camera has written anything.
     */
    @SuppressLint("SimpleDateFormat")
    public final File createImageFile() throws IOException {

        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "IMAGE_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );

        photoPath = image.getAbsolutePath();

        return image;
    }

    /**
     * Shrinks the given size, decodes the file, scales it to that size, rotates camera images by
     * 90 degrees and writes the result at JPEG quality 80 to TMMFOLDER/tmp.jpg in the external
     * cache. Each call overwrites the same tmp.jpg. It returns the input path if a failure happens
     * before the output path is set; after that it returns the output path even if writing failed.
     */
    public final String resizeImage(String imagePath, int width, int height) {
        int maxSize = 1000,
                bmpWidth = width,
                bmpHeight = height;

        // shrink by 10% steps until both sides are below the limit
        while (bmpWidth >= maxSize || bmpHeight >= maxSize) {
            // Compound assignment truncates to int at each step. For example, 2000x1500 goes
            // 1800x1350, 1620x1215, 1458x1093, 1312x983, 1180x884, 1062x795 and stops at 955x715.
            // A side of exactly 1000 still counts as too large.
            bmpWidth *= 0.9;
            bmpHeight *= 0.9;
        }

        String fileName = null;
        try {
            Bitmap bmp;
            Bitmap scaledBmp = scaleBitmap(BitmapFactory.decodeFile(imagePath), bmpWidth, bmpHeight);
            // Only camera images are turned; gallery bitmaps keep their decoded orientation.
            if(!fromGallery){
                Matrix matrix = new Matrix();
                matrix.postRotate(90f);
                bmp = Bitmap.createBitmap(scaledBmp, 0, 0, scaledBmp.getWidth(), scaledBmp.getHeight(), matrix, true);
            }else bmp = scaledBmp;
            // If getExternalCacheDir returns null, the exception is caught below and the input
            // path is returned.
            String path = getExternalCacheDir().toString();
            path += "/TMMFOLDER";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdir();
            }
            File imgFile = new File(dir.getAbsolutePath(), "tmp.jpg");
            fileName = imgFile.getAbsolutePath();
            try {
                FileOutputStream out = new FileOutputStream(imgFile);
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the bitmap that was written is recycled.
            bmp.recycle();
        } catch (Throwable e) {
            // fall through and return whatever path was produced
        }

        return fileName == null ? imagePath : fileName;

    }

    /**
     * Deletes whatever file photoPath names at the moment of the call, so callers run it before
     * they replace photoPath with the resized path.
     */
    public final void deleteTempPhoto(){

        File photoFile = new File(photoPath);
        if(photoFile.exists()){
            photoFile.delete();
            Log.d("QQQ","Delete completed: "+ !photoFile.exists());
        }
    }

    /**
     * Used for gallery picks below Android Q. It stores the bitmap in the MediaStore with the
     * title Title and returns its content Uri, or null if the insert throws.
     */
    public final Uri insertBitmapUri(Context context, Bitmap bitmap) {
        Uri uri;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
            uri = Uri.parse(path);
        } catch (Exception e) {
            Log.d("QQQ", "getImageUri NULL: " + e.getMessage());
            return null;
        }
        return uri;
    }

    /**
     * Turns a MediaStore Uri into a file path by reading the DATA column of the first row, because
     * resizeImage and deleteTempPhoto need a real file. It returns an empty string when the query
     * gives no cursor.
     */
    public final String getRealPathFromUri(Uri tempUri) {

        String path = "";
        if(getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(tempUri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                path = cursor.getString(idx);
                cursor.close();
            }
        }

        Log.d("QQQ", "getRealPathFromURI: " + path);

        return path;
    }

    /**
     * onActivityResult calls this only on Q and later. There it creates a MediaStore row in
     * Pictures, named by the current time in milliseconds plus .jpg, writes the bitmap into it and
     * returns its Uri. It returns null if the insert fails.
     */
    public final Uri saveBitmapToPictures(Bitmap bitmap) throws IOException {
        //Generating a file name
        String filename = "";
        OutputStream fos = null;
        Uri imageUri = null;

        Calendar calendar = Calendar.getInstance();

        //If the version is Q(10) or latest
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            filename = calendar.getTimeInMillis() + ".jpg";
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (imageUri == null) {
                Log.d("QQQ", "saveImage - imageUri NULL");
                return null;
            }

            fos = resolver.openOutputStream(imageUri);
        } else {
            //These for devices running on android < Q
            String imagesDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString();
            File file = new File(imagesDir, "demo.jpg");
            fos = new FileOutputStream(file);
        }

        // Quality 100 keeps this copy at full quality; resizeImage later makes the quality-80
        // upload file from it.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

        Objects.requireNonNull(fos).close();

        Log.d("QQQ","saveImage - Uri: " + imageUri.toString());

        return imageUri;

    }

    /**
     * A successful camera result shows a rotated preview, writes a resized copy using half the
     * captured size, deletes the original capture and points photoPath at the copy.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 124 && resultCode == RESULT_OK) {
            this.fromGallery = false;
            // If decoding fails, nothing is shown and photoPath still names the camera's file.
            Bitmap capturedBitmap = BitmapFactory.decodeFile(photoPath);
            if(capturedBitmap != null) {
                Log.d("QQQ","IMAGE: " + photoPath + " - W: " + capturedBitmap.getWidth() + " - H: " + capturedBitmap.getHeight());

                // Scaling to the same size keeps the size unchanged; the rotation here affects
                // only the preview, and resizeImage rotates again when it reads the file.
                Bitmap bitmap = Bitmap.createScaledBitmap(capturedBitmap, capturedBitmap.getWidth(), capturedBitmap.getHeight(), true);
                Matrix matrix = new Matrix();
                matrix.postRotate(90f);
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                photoPreviewLayout.setVisibility(View.VISIBLE);
                photoPickLayout.setVisibility(View.GONE);
                photoImage.setImageBitmap(rotatedBitmap);

                Log.d("QQQ","IMAGE: " + photoPath + " - W: " + capturedBitmap.getWidth() + " - H: " + capturedBitmap.getHeight());

                // A 4000x3000 capture is passed as 2000x1500 and ends up as a 955x715 file.
                String resizedPath = resizeImage(photoPath, capturedBitmap.getWidth() / 2, capturedBitmap.getHeight() / 2);
                Log.d("QQQ","File resize path: " + resizedPath);

                deleteTempPhoto();

                photoPath = resizedPath;
            }
        }
        else if (requestCode == 124) {
            // Any camera result other than OK, such as a cancel, removes the empty file that
            // createImageFile made and resets the form to having no photo.
            deleteTempPhoto();
            photoPath = "";
            photoPreviewLayout.setVisibility(View.GONE);
            photoPickLayout.setVisibility(View.VISIBLE);
        }
        else if (requestCode == 125 && resultCode == RESULT_OK && data != null) {
            // A gallery pick is decoded with ImageDecoder on P and later, or with
            // MediaStore.getBitmap before that. A copy is then stored in the MediaStore so that
            // getRealPathFromUri can give resizeImage a file path.
            this.fromGallery = true;
            Uri imageUri = data.getData();
            try {
                Bitmap bitmap;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(this.getContentResolver(), imageUri));
                } else {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                }
                if(bitmap != null) {
                    photoPreviewLayout.setVisibility(View.VISIBLE);
                    photoPickLayout.setVisibility(View.GONE);
                    photoImage.setImageBitmap(bitmap);

                    Uri uri = null;
                    // saveBitmapToPictures is used on Q and later, insertBitmapUri below Q.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                        uri = saveBitmapToPictures(bitmap);
                    }else{
                        uri = insertBitmapUri(getApplicationContext(),bitmap);
                    }

                    photoPath = getRealPathFromUri(uri);

                    Log.d("QQQ","IMAGE: " + photoPath + " - W: " + bitmap.getWidth() + " - H: " + bitmap.getHeight());

                    String resizedPath = resizeImage(photoPath, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                    Log.d("QQQ","File resize path: " + resizedPath);

                    // This deletes the MediaStore copy made just above, its file and then its row,
                    // not the resized file, because photoPath is only replaced after that.
                    deleteTempPhoto();
                    getContentResolver().delete(uri, null, null);

                    photoPath = resizedPath;
                }
            } catch (IOException e) {
                // Only an IOException is caught here; the preview and photoPath stay as far as the
                // steps above got.
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the chooser only when request 123 returns at least three results and the first three
     * are granted. Every other outcome, including results for other request codes, shows the deny
     * toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123 &&
                grantResults.length > 2 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            showImageChooser();
        }
        else
            Toast.makeText(this,"deny",Toast.LENGTH_SHORT).show();
    }

}
