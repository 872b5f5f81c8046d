/*
 * Shows the image file whose path arrives in the IMAGE_PATH intent extra inside a zoomable view,
 * under a coloured action bar. The image loader is given a default configuration and the bitmap is
 * then loaded synchronously on the UI thread.
 */
package com.cydarix;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageView_FULL extends AppCompatActivity {

    private ZoomableImageView imageView_private;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showimage_view);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#6600cc")));
        getSupportActionBar().setTitle(R.string.app_name);
        getSupportActionBar().setElevation(0);
        imageView_private = (ZoomableImageView) findViewById(R.id.zoomable_image_private);

        imageLoader = ImageLoader.getInstance();
        // Configures the shared ImageLoader instance; this has to happen before loadImageSync
        // below can be used.
        imageLoader.init(ImageLoaderConfiguration.createDefault(ImageView_FULL.this));
        Log.e("this is path", ""+getIntent().getStringExtra(Constants.IMAGE_PATH));
        Bitmap bitmap = imageLoader.loadImageSync("file://" + getIntent().getStringExtra(Constants.IMAGE_PATH));
        imageView_private.setBitmap(bitmap);

    }

    private ImageLoader imageLoader;
}
