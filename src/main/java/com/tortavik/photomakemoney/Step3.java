/*
 * Shows the third step screen. onCreate inflates the step3 layout, loads two WebViews from the
 * step3 and step31 raw HTML resources, and sets up two click handlers. The proofs button goes
 * through onClick, which starts Calculator1. The image has its own listener, which sends a fixed
 * web address to whatever app handles ACTION_VIEW. readRawText is the same byte-by-byte loader
 * that Step2 uses.
 */
package com.tortavik.photomakemoney;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.tortavik.cryptomakemoney.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Step3 extends Activity implements View.OnClickListener {

    /**
     * Returns the resource bytes decoded with the default charset. An IOException stops the copy
     * and returns whatever was read, possibly an empty string.
     */
    private String readRawText(int rawId) {

        InputStream inputStream = getResources()
                .openRawResource(rawId);

        ByteArrayOutputStream byteArrayOutputStream =
                new ByteArrayOutputStream();

        int i;
        try {
            i = inputStream.read();
            while (i != -1)
            {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return byteArrayOutputStream.toString();
    }

    private Button proofsButton;
    private ImageView promoImage;

    @Override
    public void onClick(View view) {
        // Only btnProofs sets a target; clicks from other views leave it null and do nothing.
        Class to = null;
        switch (view.getId()) {
            case R.id.btnProofs:
                to = Calculator1.class;
                break;
        }
        // Failures while starting Calculator1 show a short toast rather than propagating.
        try {
            if (to != null) {

                Intent intent = new Intent(Step3.this, to);
                startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(Step3.this, "Try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.step3);

        proofsButton = (Button) findViewById(R.id.btnProofs);
        proofsButton.setOnClickListener(this);

        // Each WebView gets its own resource: step3 feeds webView3 and step31 feeds webView31.
        // Each resource is read fully before loadData is called.
        WebView wv3 = (WebView) findViewById(R.id.webView3);
        wv3.loadData(readRawText(R.raw.step3), "text/html", "utf-8");
        WebView wv31 = (WebView) findViewById(R.id.webView31);
        wv31.loadData(readRawText(R.raw.step31), "text/html", "utf-8");


        promoImage = (ImageView) findViewById(R.id.image1);
        // This listener is separate from onClick and its try/catch. The image sends an implicit
        // ACTION_VIEW intent for a web address rather than an explicit activity class.
        promoImage.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                                  startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                                          .parse("https://play.google.com/store/apps/details?id=com.tortavik.makemoneypaylink")));
                                          }
                                      }
        );
    }
}
