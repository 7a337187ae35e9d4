/*
 * Shows the second step screen. onCreate inflates the step2 layout, fills its WebView with HTML
 * read from the step2 raw resource, and makes this activity the click listener for the btnStep3
 * button. onClick then starts the Step3 activity. readRawText needs the activity's resources, and
 * it is only called from onCreate.
 */
package com.tortavik.photomakemoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.tortavik.cryptomakemoney.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Step2 extends Activity implements View.OnClickListener {

    /**
     * Copies the raw resource one byte at a time into memory until read returns -1, then decodes
     * the bytes with the platform default charset. If an IOException occurs, the bytes read so far
     * are returned, so a failed read gives partial or empty text rather than an exception.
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

    private Button step3Button;

    @Override
    public void onClick(View view) {
        // Stays null for any view other than btnStep3, and then nothing is started.
        Class to = null;
        switch (view.getId()) {
            case R.id.btnStep3:
                to = Step3.class;
                break;
        }
        // Any exception from starting the activity is reported with a short toast instead of
        // propagating.
        try {
            if (to != null) {

                Intent intent = new Intent(Step2.this, to);
                startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(Step2.this, "Try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.step2);

        step3Button = (Button) findViewById(R.id.btnStep3);
        step3Button.setOnClickListener(this);

        WebView wv = (WebView) findViewById(R.id.webView2);
        wv.loadData(readRawText(R.raw.step2), "text/html", "utf-8");

    }

}
