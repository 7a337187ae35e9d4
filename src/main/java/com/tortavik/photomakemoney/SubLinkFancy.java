/*
 * Shows a preview of the subscription summary that SubLinkActivity passes as intent extras,
 * rendered as HTML in a WebView with the link as a clickable anchor. Every extra is HTML-escaped
 * before it is placed in the markup. The stored purchase flag decides whether the five text views
 * are made visible and whether the send button opens an email composer or the Full activity.
 */
package com.tortavik.photomakemoney;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tortavik.cryptomakemoney.R;

public class SubLinkFancy extends Activity implements 
							 View.OnClickListener {

	 private Button sendEmptyButton;

	 private TextView text1View, text2View, text3View, text4View, text5View;

	 /**
	  * Set in onCreate from the stored flag and tested in onClick, so it is filled before any
	  * click can arrive.
	  */
	 public String purchaseState;

	 
	public void openFullVersion(){
		
		
		try{
			Intent startNewActivity2 = new Intent(this, Full.class);
			 startActivity(startNewActivity2);
		    }
			catch (NumberFormatException nfe) { 
				nfe.printStackTrace();}
		    

	}

	/**
	 * The composed email carries only a subject with the item name; the body is left for the user.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		

			case R.id.btnSendEmpty2: 
		    
		    	try {
		        	
		        	if(purchaseState.toString().contains("enable")){
		            	// Read raw from the extras, without escaping, since it goes into a subject
		            	// line rather than HTML.
		            	String itemName = getIntent().getStringExtra("item2");
		            	
		            	Intent sendIntent = new 
		            					Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
		            	sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Customer Invoice:" + itemName);
		            	

		            	startActivity(Intent.createChooser(sendIntent, "Send email..."));
		    			}	
		            	else {openFullVersion();}
		            	
					}catch (Exception e) {
		           	Toast.makeText(this,  "Try again", Toast.LENGTH_SHORT).show();
		    }				
			break;
		}

	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 
		setContentView(R.layout.sub_link_fancy);
		
		sendEmptyButton = (Button) findViewById(R.id.btnSendEmpty2);
		

		sendEmptyButton.setOnClickListener(this);
		
		text1View = (TextView) findViewById(R.id.txtText1);
		text2View = (TextView) findViewById(R.id.txtText2);
		text3View = (TextView) findViewById(R.id.txtText3);
		text4View = (TextView) findViewById(R.id.txtText4);
		text5View = (TextView) findViewById(R.id.txtText5);

		
		try{
			
				Intent intent = getIntent();
				
				 // values are escaped so they show as text, not as markup or script
				 String itemName = TextUtils.htmlEncode(String.valueOf(intent.getStringExtra("item2")));
				 
				 // String.valueOf turns a missing extra into the text "null", so a missing value
				 // shows as that word instead of failing.
				 String amount = TextUtils.htmlEncode(String.valueOf(intent.getStringExtra("amount2")));
				
				 String currency = TextUtils.htmlEncode(String.valueOf(intent.getStringExtra("currency2")));

				 String link = TextUtils.htmlEncode(String.valueOf(intent.getStringExtra("mytext2")));
				 
			 	 String countText = TextUtils.htmlEncode(String.valueOf(intent.getStringExtra("cycle1")));
			 	 String cycleLabel = TextUtils.htmlEncode(String.valueOf(intent.getStringExtra("cycle2")));

				
				
				WebView webView = (WebView) findViewById(R.id.webView2); 
				//enable JavaScript
				webView.getSettings().setJavaScriptEnabled(true);
				 

				 
				// Currency is already escaped above, like every value used in this markup.
				String coinLine = "<small><p>Your selected coin is: " + currency + "</p></small>";
				

				
				String summaryHtml = 
						       "<p><b>Item: </b>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;" + itemName + "</p>" + "\n" +
						       "<b>Amount: </b>" + amount + " "  + currency + " for each " + countText + " " + cycleLabel +  "\n" +
						       "<p><b>PayLink: </b>" +  "<a href=\"" + link + "\">Click here</a></p>" + "\n" + coinLine;

	             //write HTML code in webview 
	             webView.loadDataWithBaseURL(null, summaryHtml, "text/html", "utf-8", null);
			
			


				}  catch(NumberFormatException nfe){nfe.printStackTrace();}
	 
		

		//Check if full version is purchased
		boolean isEnabled = PrefsHelper.getPurchasePrefs(this).getBoolean(
				"purchase_flag1", false);
		purchaseState = isEnabled ? "enable" : "disable";
		
		// When the flag is false the text views keep whatever visibility the layout gives them.
		if (isEnabled) {
			text1View.setVisibility(View.VISIBLE);
			text2View.setVisibility(View.VISIBLE);
			text3View.setVisibility(View.VISIBLE);
			text4View.setVisibility(View.VISIBLE);
			text5View.setVisibility(View.VISIBLE);
			}
	}

}
