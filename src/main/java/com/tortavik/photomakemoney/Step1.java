/*
 * Shows the first help step: the step1 raw HTML in a WebView and a button that moves on to Step2.
 * onCreate loads the resource into a string through readRawHtml. onClick handles only the Step2
 * button.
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

public class Step1 extends Activity
implements View.OnClickListener
{
    

	private Button step2Button;

		
	/**
	 * Reads the resource byte by byte until read returns -1, then decodes it with the default
	 * charset. An IOException is logged and the content read so far is returned.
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
        
		// Starting Step2 is wrapped so that any failure shows a toast.
		case R.id.btnStep2: {
        	try{
    			Intent step2  = new Intent(this, Step2.class);
    			startActivity(step2) ;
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
        setContentView(R.layout.step1);

        step2Button = (Button) findViewById(R.id.btnStep2);
        step2Button.setOnClickListener(this);
        
        WebView w = (WebView) findViewById(R.id.webView1);
        // The step1 resource is read in full before loadData shows it as HTML.
        w.loadData(this.readRawHtml(R.raw.step1), "text/html", "utf-8"); 

    }       
        
}
