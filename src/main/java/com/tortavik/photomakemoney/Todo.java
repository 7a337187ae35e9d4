/*
 * Shows a page of HTML read from a raw resource in a WebView, with a banner ad loaded above it.
 * The OK button closes the activity.
 */
package com.tortavik.photomakemoney;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.tortavik.cryptomakemoney.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Todo extends Activity implements View.OnClickListener{
	
	private AdView adView;
	 
	private Button okButton;


	
	/**
	 * Copies the resource one byte at a time until read returns -1, then decodes the bytes with
	 * the platform default charset. On an IOException the bytes read so far are returned and close
	 * is skipped.
	 */
	private String readRawResource(int resourceId) {
		   InputStream is = this.getResources().openRawResource(resourceId);
		   ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
		   int i;
		   try {
		        i = is.read();
		        while (i != -1) {     	
		            byteArrayOut.write(i);
		            i = is.read();
		        }
		       is.close();
		   } catch (IOException e) {
		       e.printStackTrace();
		   }
		   return byteArrayOut.toString();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.todo);
		
	
		adView = (AdView) findViewById(R.id.adView1);
		AdRequest adRequest = new AdRequest.Builder()
        .build();
		// A default ad request with no targeting options.
		adView.loadAd(adRequest);
		

		okButton = (Button) findViewById(R.id.btnOK);
	    okButton.setOnClickListener(this);
	    
	    WebView myWebView = (WebView) findViewById(R.id.webViewToDo);
	  
    
    String summaryHtml =  readRawResource(R.raw.todo);
    
    
    // The page is passed as a string with a UTF-8 encoding hint.
    myWebView.loadData(summaryHtml, "text/html", "utf-8");


	}
	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// OK just finishes this activity and returns to the one that started it.
		case R.id.btnOK: 
	
			finish();

			break;

		default:
			break;
		}
	}
}
