/*
 * Shows one image full screen from the URL in the tip_image_url extra. Picasso loads it, with a
 * placeholder shown while loading and on error, and the back image closes the screen.
 */
package com.lannolix.ratatouille.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.lannolix.ratatouille.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import androidx.appcompat.app.AppCompatActivity;

public class PhotoViewerActivity extends AppCompatActivity {

    public ImageView backButton;
    public ImageView fullImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer);

        backButton = findViewById(R.id.imgBack);
        fullImage = findViewById(R.id.imgTipPhotoFull);

        if(getIntent().getExtras() != null){
            String imageUrl = getIntent().getStringExtra("tip_image_url");
            // An empty URL and the literal strings "false" and "null" count as missing: a default
            // error toast appears, and the screen stays open without loading anything.
            if(!TextUtils.isEmpty(imageUrl) && !imageUrl.equals("false") && !imageUrl.equals("null")){
                RequestCreator requestCreator = Picasso.get().load(imageUrl);
                requestCreator.placeholder(R.drawable.placeholder_image);
                requestCreator.error(R.drawable.placeholder_image);
                requestCreator.into(fullImage, null);
            } else {
                Toast.makeText(this, getResources().getString(R.string.error_message_default), Toast.LENGTH_SHORT).show();
            }
        } else {
            // An intent with no extras at all closes the screen immediately.
            finish();
        }

        backButton.setOnClickListener(v -> finish());
    }
}
