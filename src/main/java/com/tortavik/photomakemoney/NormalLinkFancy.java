/*
 * Shows an offer passed in by intent extras as an HTML summary in a WebView, with one email
 * button. onCreate reads the extras item, amount, currency and mytext, encodes each one and loads
 * the page. It then reads the purchase flag: the flag sets purchaseState and, when true, makes
 * five text views visible. The button opens a mailto chooser with the item in the subject only
 * when purchaseState is enable; otherwise it opens the Full screen.
 */
package com.tortavik.photomakemoney;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tortavik.cryptomakemoney.R;

public class NormalLinkFancy extends Activity 
implements View.OnClickListener
{

	/**
	 * Set to enable or disable at the end of onCreate and tested in onClick.
	 */
	public String purchaseState;
	
	private Button sendButton;
	private TextView itemView;
	private TextView amountView;
	private TextView currencyView;
	private TextView addressView;
	private TextView noteView;
	
	/**
	 * Opens the Full activity when the purchase flag is not set.
	 */
	public void goToFull() {
		try{
			Intent buyFull  = new Intent(this, Full.class);
			startActivity(buyFull) ;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void onClick(View v) {
    	switch (v.getId()) {
         	        
        case R.id.btnSendEmpty1: {
        	try{
            	if (purchaseState.toString().contains("enable")){ 
            		// Read again from the launching intent. A missing extra makes the subject end
            		// in the text null.
            		String itemGet = getIntent().getStringExtra("item");
        			// No body is attached; only the subject carries the item.
        			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
        					"mailto","", null));
        			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Customer Invoice:" + itemGet);


        			startActivity(Intent.createChooser(emailIntent, "Send email..."));
            	}else{
            		goToFull();
            	} 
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
        setContentView(R.layout.normal_link_fancy);
        
        sendButton = (Button) findViewById(R.id.btnSendEmpty1);
       
        
        sendButton.setOnClickListener(this);
        
        itemView = (TextView) findViewById(R.id.txtText1);
        amountView = (TextView) findViewById(R.id.txtText2);
        currencyView = (TextView) findViewById(R.id.txtText3);
        addressView = (TextView) findViewById(R.id.txtText4);
        noteView = (TextView) findViewById(R.id.txtText5);
        
        try{
            Intent i = getIntent();
            // getting attached intent data
            String tmpItem= i.getStringExtra("item");
            String tmpAmount = i.getStringExtra("amount");
            String tmpCurrency = i.getStringExtra("currency");
            String tmpMyText = i.getStringExtra("mytext");
            
            WebView webview = (WebView) findViewById(R.id.webView1);
            webview.getSettings().setJavaScriptEnabled(true);

            // values are escaped so they show as text, not as markup or script
            String summary = 	  "<p><b>Item: </b>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;" + TextUtils.htmlEncode(String.valueOf(tmpItem)) + "</p>\n"
            					+ "<b>Amount: </b>" + TextUtils.htmlEncode(String.valueOf(tmpAmount)) + " "+  TextUtils.htmlEncode(String.valueOf(tmpCurrency)) 
            					+ "\n<p><b>Address: </b>" + TextUtils.htmlEncode(String.valueOf(tmpMyText)) 
            					+ "\n<small><p>Your selected coin is: " + TextUtils.htmlEncode(String.valueOf(tmpCurrency)) + "</p></small>"; 
            // String.valueOf turns a missing extra into the text null before encoding. With a null
            // base URL, the page loads as about:blank.
            webview.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
        } catch (NumberFormatException e) {
			e.printStackTrace();
		} 

        
        //PREFS for premium
        SharedPreferences prefs = PrefsHelper.getPurchasePrefs(this);
        // A missing flag counts as not purchased, and the text views then keep their layout
        // visibility.
        Boolean purchaseFlag = prefs.getBoolean("purchase_flag1",false);
        
        if (purchaseFlag){
    		purchaseState = "enable";
    		itemView.setVisibility(View.VISIBLE);
    		amountView.setVisibility(View.VISIBLE);
    		currencyView.setVisibility(View.VISIBLE);
    		addressView.setVisibility(View.VISIBLE);
    		noteView.setVisibility(View.VISIBLE);
    	}else{
    		purchaseState = "disable";
    	}
        
        
    }       
        
    
}
