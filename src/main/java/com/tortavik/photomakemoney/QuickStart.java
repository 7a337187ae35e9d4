/*
 * Shows a quick start screen: two WebViews filled from raw HTML resources, a button that opens
 * Step1, and a logo that opens a fixed store page in whatever app handles the link. onCreate calls
 * readRawHtml once for each WebView.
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

public class QuickStart extends Activity
implements View.OnClickListener
{

	private Button readMoreButton;
	private ImageView appLogoView;

	
	/**
	 * Copies the raw resource into memory one byte at a time and decodes it with the platform
	 * default charset. On an IOException it keeps the bytes read so far and returns them.
	 */
	private String readRawHtml(int resourceId){
    	InputStream inputStream = getResources().openRawResource(resourceId);
    	ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    	int i;
    	try{
    		i = inputStream.read();
    		while (i != -1){
    			outputStream.write(i);
    			i = inputStream.read();
    		}
    		inputStream.close();
    	} catch(IOException e1){
    		e1.printStackTrace();
    	}
    	return outputStream.toString();
    }
	
	public void onClick(View v) {
    	switch (v.getId()) {
        
        // Any failure to start Step1 is shown as a Try again toast.
        case R.id.btnReadMore: {
        	try{
    			Intent step1  = new Intent(this, Step1.class);
    			startActivity(step1) ;
			} catch (Exception e) {
				Toast.makeText(this,"Try again", Toast.LENGTH_SHORT).show();
			} 
            break;
        }

    	}
    }
    
    @Override
    protected void onCreate(Bundle b)
    {
        super.onCreate(b);
        setContentView(R.layout.quickstart);

        readMoreButton = (Button) findViewById(R.id.btnReadMore);
        readMoreButton.setOnClickListener(this);
        
        WebView w1 = (WebView) findViewById(R.id.webViewQuick);
        // loadData takes the decoded text as the page body. Each WebView gets its own resource.
        w1.loadData(this.readRawHtml(R.raw.quickstart), "text/html", "utf-8");
        
        WebView w2 = (WebView) findViewById(R.id.webViewQuick1);
        w2.loadData(this.readRawHtml(R.raw.quickstart1), "text/html", "utf-8");
        
        appLogoView=(ImageView)findViewById(R.id.image1);
        appLogoView.setOnClickListener(new View.OnClickListener() {
          public void onClick(View arg0) {
           // Starts an ACTION_VIEW intent for the fixed store URL below.
           startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri
             .parse("https://play.google.com/store/apps/details?id=com.example.makemoneypaylink")));
          }
         });

 
    }       
        
}
