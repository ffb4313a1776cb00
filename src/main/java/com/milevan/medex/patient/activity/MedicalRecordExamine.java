/*
 * Shows one medical-record image full screen in a zoomable image view, loading the URL passed as
 * the "large" extra with Glide. start packs the extras, and onCreate sets up the toolbar and calls
 * load. load binds the views in init before loading the image and setting the label. Tapping the
 * label opens PictureActivity with the "fileName" extra.
 */
package com.milevan.medex.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.wxapi.util.TouchImageView;

import java.util.Random;

/**
 * 病历查看
 */
public class MedicalRecordExamine extends BaseActivity {
    Toolbar mToolbar;

    TextView download;
    TouchImageView iv_exmine;
    int length;

    /**
     * imageName is stored in the intent, but nothing here reads it back.
     */
    public static void start(Context context, String large, String fileName,
                             String imageName) {
        Intent intent = new Intent(context, MedicalRecordExamine.class);
        intent.putExtra("large", large);
        intent.putExtra("fileName", fileName);
        intent.putExtra("imageName", imageName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_examine);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        load();

    }

    private void load() {


        // init must run first so that iv_exmine and download are bound before Glide targets the
        // view and the label text is set.
        init();

        // Skipping the memory cache and signing each request with the current time gives every
        // load a new cache key, so a fresh copy is fetched each time the screen opens.
        Glide.with(this)
                 .load(getIntent().getStringExtra("large"))
                .placeholder(null)
                .skipMemoryCache(true)
                .signature(
                        new StringSignature(String.valueOf(System
                                .currentTimeMillis())))
                .animate(android.R.anim.fade_in).into(iv_exmine);

        download.setText("查看原图(" + random() + "M)");
    }

    private int random() {
        Random ra = new Random();
        int s = ra.nextInt(5);
        s += 1;
        return s;
    }

    private void init() {

        download = (TextView) findViewById(R.id.tv_download);
        iv_exmine = (TouchImageView) findViewById(R.id.iv_exmine);

        download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Passes the file name from this screen's own intent, with an empty second
                // argument.
                PictureActivity.start(MedicalRecordExamine.this,
                        getIntent().getStringExtra("fileName"), "");

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The up arrow closes this viewer and returns to the picture grid.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
