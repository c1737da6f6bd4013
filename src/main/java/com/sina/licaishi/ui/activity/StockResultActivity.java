package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.sina.licaishi.R;

import java.util.ArrayList;

/**
 * Shows the pictures picked on the import-by-picture screen (paths in the "mselected" extra), one
 * under another, for the stocks in them to be read.
 */
public class StockResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_result);
        LinearLayout images = findViewById(R.id.ll_stock_result_images);
        ArrayList<String> selected = getIntent().getStringArrayListExtra("mselected");
        if (selected == null) {
            return;
        }
        int height = (int) (240 * getResources().getDisplayMetrics().density);
        for (String path : selected) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            images.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            Glide.with(this).load(path).into(imageView);
        }
    }
}
