/*
 * Shows one image: the URL passed as the "url" intent extra is loaded by Picasso into a
 * TouchImageView.
 */
package com.selvefen.office.activity;

import android.os.Bundle;
import android.view.ScaleGestureDetector;

import androidx.appcompat.app.AppCompatActivity;

import com.selvefen.office.R;
import com.selvefen.office.model.TouchImageView;
import com.squareup.picasso.Picasso;

public class OpenImageActivity extends AppCompatActivity {


    private TouchImageView imageView;
    private ScaleGestureDetector scaleGestureDetector;
    private float mScaleFactor = 1.0f;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_image);
        imageView=findViewById(R.id.openImageImageViewId);

        // Picasso loads asynchronously, so the view stays blank until the image arrives.
        String url=getIntent().getStringExtra("url");
        Picasso.get().load(url).into(imageView);





    }





}
