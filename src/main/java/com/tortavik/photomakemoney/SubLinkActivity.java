/*
 * Builds a subscription payment link from the form fields and the two spinners, shows it in the
 * link field, and lets the user open, share, copy, email or preview it. The chosen currency, cycle
 * name and cycle code live in fields that onItemSelected updates and makeLink reads. Every edit to
 * an input field and every spinner change clears the link field, so a link is only on screen while
 * it still matches the inputs. Saved items go through ItemDatabase, and each operation opens the
 * database, does its work and closes it in a finally block. The purchase flag read in onCreate
 * decides whether email actions run or the Full activity is opened instead.
 */
package com.tortavik.photomakemoney;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.tortavik.cryptomakemoney.R;

import java.io.IOException;
import java.util.ArrayList;

public class SubLinkActivity extends Activity implements TextWatcher,  
View.OnClickListener, AdapterView.OnItemSelectedListener  {


	/**
	 * Created in onCreate; every method that uses it opens it first and closes it in finally, so
	 * it is never left open between calls.
	 */
	ItemDatabase database;
	/**
	 * Holds "enable" or "disable", set only in onCreate from the stored purchase flag, and tested
	 * with contains("enable") before sending email.
	 */
	public String purchaseState;
	private EditText cycleCountField ;	
	private Spinner currencySpinner, cycleSpinner;
	/**
	 * Defaults that stay in force until a spinner selection or a picked saved item replaces them;
	 * cycleCount is overwritten from its field on each makeLink call.
	 */
	private String currency = "USD";
	private String cycleName = "Month";
	private String cycleCount = "1";
	private String cycleCode = "M";
	
	private EditText emailField, linkField,  itemField,
						 itemNumberField, amountField;
	
	private String[] currencies, cycles;
	
	private Button makeLinkButton, openBrowserButton, sendSubButton, sendHtmlButton;
	
	private String paypalLink;

	/**
	 * Returns true only when the email is non-empty and has "@", the item name is non-empty and
	 * the amount parses as a number; only then is the link written to linkField. Every caller in
	 * this class ignores the return value.
	 */
	private boolean makeLink(){
		int emailOk = 1;
		int itemOk = 1;
		int amountOk = 1;
		String email, itemName, itemNumber, amount;
		double amountValue;
		
		try {
		
		email = emailField.getText().toString();
		itemName = itemField.getText().toString();
		itemNumber = itemNumberField.getText().toString();
		// An empty or non-numeric amount throws NumberFormatException here, which the catch below
		// turns into a toast and false.
		amountValue = Double.parseDouble(amountField.getText().toString());
		// Two decimals, with any decimal comma from the default locale turned into a dot; for
		// example 12.5 becomes "12.50" either way.
		amount = String.format("%.2f", amountValue).replace(",", ".");
		cycleCount = cycleCountField.getText().toString();
		
		
		// The email check only needs a non-empty value containing "@"; "a@" passes.
		if (email.matches("")||(!email.contains("@"))) { emailOk = 0; 
			Toast.makeText(this, "You did not enter valid email", Toast.LENGTH_SHORT).show();}
		
		if (itemName.matches("")) { itemOk = 0; 
			Toast.makeText(this, "You did not enter item name", Toast.LENGTH_SHORT).show();}
		else {itemName = Uri.encode(itemName); }
		
		if (amount.matches("")) { amountOk = 0; 
			Toast.makeText(this, "You did not enter amount", Toast.LENGTH_SHORT).show();}
		
		// Each flag is 0 or 1, so the bitwise AND equals 1 only when all three checks passed.
		if ((emailOk & itemOk & amountOk) == 1   ){
		
			
			// a3 carries the two-decimal amount, p3 the cycle count text and t3 the cycle code set
			// from the cycle spinner. Email and item number are percent-encoded, "@" kept.
			paypalLink = "https://www.paypal.com/cgi-bin/webscr?cmd=_xclick-subscriptions&business=" + 
					Uri.encode(email, "@")   + "&item_name=" +  itemName  +   "&item_number="  + 
					Uri.encode(itemNumber)   +  "&no_shipping=1&no_note=1&currency_code=" 
					+  currency  +  "&bn=PP%2dSubscriptionsBF&charset=UTF%2d8&a3="  + amount  + 
					 "&p3="  + cycleCount + "&t3=" + cycleCode  +
					"&src=1&sra=1";
			
	        // linkField has no text watcher, so writing the link here does not trigger the
	        // clearing done in onTextChanged.
	        this.linkField.setText(paypalLink);
	        return true;
	        }
		else {Toast.makeText(this, "Check your inputs", Toast.LENGTH_SHORT).show();}
		}
		catch(NumberFormatException nfe)
		{
			Toast.makeText(this, "Check your input", Toast.LENGTH_SHORT).show();
			return false;
		}
		return false;
	}
	
	/**
	 * Rebuilds the link first so it reflects the current fields, then sends an HTML-styled invoice
	 * through an email app chooser. Because edits and spinner changes clear linkField, an empty
	 * link at this point means the fields failed makeLink's checks.
	 */
	public void sendEmail(){
		try {
			makeLink();

			String itemName, amount, link, countText;
			double amountValue;
			
			itemName = itemField.getText().toString();
			// Parsed again here; an invalid amount throws, is caught at the end and only printed,
			// so nothing is sent.
			amountValue = Double.parseDouble(amountField.getText().toString());
			amount = String.format("%.2f", amountValue).replace(",", ".");
			
			
			link = linkField.getText().toString();
			countText = cycleCountField.getText().toString();
			// The cycle label is used as the spinner shows it, without the plural ending the
			// preview adds.
			String cycleLabel =  cycleSpinner.getSelectedItem().toString();
			
			
			
			if(link.isEmpty()){Toast.makeText(this, "Make PayPal Link before sending email", Toast.LENGTH_SHORT).show();}

			else {
				
				
				// A mailto URI with no address matches only email apps and leaves the recipient
				// for the user to fill in.
				Intent sendIntent = new 
								Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Customer Invoice:" + itemName);
				
				// The HTML pieces are turned into styled text by Html.fromHtml before going into
				// EXTRA_TEXT, so bold and paragraph tags show as formatting.
				String itemLine = "<p><b>Item: </b>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;" + itemName + "</p>";
				String amountLine = "<b>Amount: </b>" + amount + " "  +
								currency  +  " each " + countText + " " + cycleLabel; 
				String addressLine = "<p><b>Address: </b>" + link + "</p>";
				String coinLine = "<small><p>Your selected coin is:" +  currency + "</p></small>";
	    	    String lastText =itemLine + amountLine  + addressLine + coinLine;  
				
				
				sendIntent.putExtra(Intent.EXTRA_TEXT, 
						Html.fromHtml( lastText ) );

				startActivity(Intent.createChooser(sendIntent, "Send email..."));
			}
			} 
			catch(NumberFormatException nfe) { 
				nfe.printStackTrace();}
	}
		
	/**
	 * Required by TextWatcher; only onTextChanged does work.
	 */
	@Override
	public void afterTextChanged(Editable arg0) {
			}

	/**
	 * Loads every saved record, clears the form, and shows a pick list; choosing an entry refills
	 * all fields and both spinners from that record.
	 */
	@SuppressWarnings("null")
	public void showSavedItems(){
		
		ArrayList<ItemRecord> myItems = new ArrayList<ItemRecord>();
	
		try{
			database.openDatabase();
			myItems = database.getAllItems();
			
		}
		catch (SQLException e){
			// Rethrown after the finally block closes the database, so a query failure still ends
			// the activity's flow.
			throw e;
		}
		finally {
			database.close();
		}
	
	// Each setText fires onTextChanged, so the link field is cleared too.
	this.emailField.setText("");
	this.itemField.setText("");
	this.amountField.setText("");
	this.itemNumberField.setText("");
	
	
	// Parallel lists filled in the same loop, so index i in each refers to the i-th record and
	// matches position i in the dialog.
	final ArrayList<String> emails = new ArrayList<String>();
	final ArrayList<String>itemNames= new ArrayList<String>();
	final ArrayList<String> amounts= new ArrayList<String>();
	final ArrayList<String> currencies2 = new ArrayList<String>();
	final ArrayList<String> itemNumbers = new ArrayList<String>();
	final ArrayList<Integer> ids = new ArrayList<Integer>();
	final ArrayList<String> cycleV = new ArrayList<String>();
	final ArrayList<String> cycleCountV = new ArrayList<String>();

	ArrayList<String> labels = new ArrayList<String>();

		if (myItems != null) {
			for (ItemRecord item : myItems) {
				
				// The label joins name, amount and currency with spaces, for example "Book 9.99
				// USD".
				labels.add(item.getItemName() + " " + item.getAmount() + " " + item.getCurrency());
				ids.add(item.getId());
				emails.add(item.getEmail());
				itemNames.add(item.getItemName());
				amounts.add(item.getAmount());
				currencies2.add(item.getCurrency());
				itemNumbers.add(item.getItemNumber());
				cycleCountV.add(item.getCycleCount());
				cycleV.add(item.getCycle());
				
			}
		}
		
		// With no records the dialog opens with an empty list and nothing can be picked.
		CharSequence[] cs = labels.toArray(new CharSequence[labels.size()]);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select");
		builder.setItems(cs, 
				new DialogInterface.OnClickListener() {
				    // item is the tapped position, used directly as the index into the parallel
				    // lists.
				    public void onClick(DialogInterface dialog, int item) {
				    
				    	try {
				    			
						    	String id =  ids.get(item).toString();							
						    	database.openDatabase();
						        database.selectItem(id);
						    	// These writes fire the text watcher, clearing any link built for
						    	// the previous values.
						    	emailField.setText(emails.get(item));
						    	itemField.setText(itemNames.get(item));
						    	amountField.setText(amounts.get(item));
						    	itemNumberField.setText(itemNumbers.get(item));
						    	cycleCountField.setText(cycleCountV.get(item));
						    	
						    	String myCurrency = currencies2.get(item);
						    	ArrayAdapter myAdap = (ArrayAdapter) currencySpinner.getAdapter();
						    	// The position is found by matching the stored currency string
						    	// against the adapter's entries; setting it fires onItemSelected,
						    	// which updates currency and clears the link.
						    	int spinnerPosition = myAdap.getPosition(myCurrency);
						    	currencySpinner.setSelection(spinnerPosition);
						    	
						    	String myCycle = cycleV.get(item);
						    	ArrayAdapter myAdap2 = (ArrayAdapter) cycleSpinner.getAdapter();
						    	// Same lookup for the stored cycle name; the cycle spinner's
						    	// selection handler then sets cycleName and cycleCode.
						    	int spinnerPosition2 = myAdap2.getPosition(myCycle);
						    	cycleSpinner.setSelection(spinnerPosition2);
							}
							catch (SQLException e){
								
								throw e;
							}
							finally {
								
								database.close();
							}		    	
				       
				    }
				});
		
				AlertDialog alert = builder.create();
				alert.show();

	}
	
	/**
	 * Stores the raw field texts, the current currency and cycleName with a fixed destination
	 * string; the values are not checked as makeLink does. The toast reports insertItem's result.
	 */
	public void saveItem(){
		boolean didItWork = false;

		try{
			database.openDatabase();
			
			String emailx = this.emailField.getText().toString();
	    	String itemx = this.itemField.getText().toString();
	    	String itemNumberx = this.itemNumberField.getText().toString();
	    	String amountx = (this.amountField.getText().toString());
	    	String currencyx = this.currency;
	    	String cycleCountx = this.cycleCountField.getText().toString();
	    	String cyclex = this.cycleName;
	    	String destination = "2";
	    	
	    	
	        didItWork = database.insertItem(emailx, itemx, itemNumberx, amountx, currencyx, destination, cyclex, cycleCountx);
			
		}
		catch (SQLException e){
			// Rethrown after finally closes the database, so the toast below is not shown on a
			// database error.
			throw e;
		}
		finally {
			database.close();
		}
		
	
	
	String message;
	

	if (didItWork){
		message = "Saved!";
	}
	else
		message = "Not Saved!";
		
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Same loading and labelling as showSavedItems, keeping only the ids; tapping an entry deletes
	 * the record with that id.
	 */
	@SuppressWarnings("null")
	public void deleteItem(){
		
		ArrayList<ItemRecord> myItems = new ArrayList<ItemRecord>();
	
		try{
			database.openDatabase();
			myItems = database.getAllItems();
			
		}
		catch (SQLException e){
			throw e;
		}
		finally {
			database.close();
		}
		
		
		//Now we have myItems Arraylist with ItemRecord type of records, from database
						
		final ArrayList<Integer> ids = new ArrayList<Integer>();
		
		ArrayList<String> labels = new ArrayList<String>();

		if (myItems != null) {
			for (ItemRecord item : myItems) {
				
				// Labels use the same "name amount currency" form as the view list, so the same
				// record reads the same in both dialogs.
				labels.add(item.getItemName() + " " + item.getAmount() + " " + item.getCurrency());
				ids.add(item.getId());
			}
		}
		
		CharSequence[] cs = labels.toArray(new CharSequence[labels.size()]);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select to delete");
		builder.setItems(cs, 
				new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				    
				    	try {
						    	String id =  ids.get(item).toString();									    	
						    	database.openDatabase();
						    	database.getWritableDatabase();
						        // The id is passed as the string form of the record's integer id.
						        database.deleteItem(id);
						}
						catch (SQLException e){
							throw e;
						}
						finally {
							database.close();
						}
						

				    }
				});
		
				AlertDialog alert = builder.create();
				alert.show();

	}
	
	
	
	/**
	 * Reached from the "Yes" button of dialog 3; the success toast shows only when no exception is
	 * thrown.
	 */
	public void deleteAll(){
		
		try {
		    	database.openDatabase();
		    	database.getWritableDatabase();
		        database.deleteAllItems();
		        Toast.makeText(this,"Deleted all!", Toast.LENGTH_SHORT).show();
			}
			catch (SQLException e){
				throw e;
			}
			finally {
				database.close();
			}
	}
	
	/**
	 * Shown instead of the email actions when the purchase flag is not set.
	 */
	public void openFullVersion(){
		
		
		try{
			Intent startNewActivity3 = new Intent(this, Full.class);
			 startActivity(startNewActivity3);
		    }
			catch (NumberFormatException nfe) { 
				nfe.printStackTrace();}
		    

	}

	/**
	 * All four buttons share this handler and are told apart by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btnMakeLink2:
				
		    try {
		       // makeLink handles bad numbers itself; any other exception here becomes a toast.
		       makeLink();
		    	

		    }catch (Exception exc) {
				Toast.makeText(this,  "Try again and fill all fields", Toast.LENGTH_SHORT).show();
			}			
			break;
			
		case R.id.btnOpenBrowser2:
			
			// Opens the link with ACTION_VIEW; if no app can handle it the activity start throws
			// ActivityNotFoundException.
			try {
				String link = linkField.getText().toString();
				if(link.isEmpty()) {Toast.makeText(this, 
						"Make PayPal Link before testing", Toast.LENGTH_SHORT).show();}
				else {
					Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(link));
					startActivity(i);
				}

		    } catch (ActivityNotFoundException e) {
				Toast.makeText(this, 
						"No application can handle this request, Please install a webbrowser or Click -Make PayPal Link- before", 
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
		    }
	        break;
	        
	        
	    case R.id.btnSendsub:
	    	    
	    	// Email is sent only when the stored purchase flag was true at creation.
	    	if(purchaseState.toString().contains("enable")){
	    		sendEmail();
	    		}	
	    	else {openFullVersion();}
	    	
			break;
				

	        
		    // Builds a preview in SubLinkFancy; the extra keys set below must match the names that
		    // activity reads.
		    case R.id.btnSendHtml2:
		    
		    	try {
				
				makeLink();
			
				String itemName, amount, link, countText;
				double amountValue;
				
				itemName = itemField.getText().toString();
				amountValue = Double.parseDouble(amountField.getText().toString());
				// An invalid amount throws here and is caught below, so the preview is not
				// started.
				amount = String.format("%.2f", amountValue).replace(",", ".");
				
				
				link = linkField.getText().toString();
				countText = cycleCountField.getText().toString();
				String cycleLabel =  cycleSpinner.getSelectedItem().toString();
				
				// The plural "s" is added unless the count text is exactly "1": "3" with "Month"
				// gives "Months", and "01" also gets the "s".
				if(countText.equals("1")){}
				else {cycleLabel = cycleLabel + "s";}
				
				
				if(link.isEmpty()){Toast.makeText(this, 
						"Make PayPal Link before sending email", Toast.LENGTH_SHORT).show();}

				else 
				{	
    				Intent previewIntent = new Intent(this, SubLinkFancy.class);
    				 previewIntent.putExtra("item2",  itemName);
    				 previewIntent.putExtra("amount2", amount); 
    				 previewIntent.putExtra("currency2",  currency);
    				 previewIntent.putExtra("mytext2", link);
    				 previewIntent.putExtra("cycle1", countText);
    				 previewIntent.putExtra("cycle2", cycleLabel);				 
    				 startActivity(previewIntent);
    				
				}

	                  
		} catch(NumberFormatException nfe)
		{
			nfe.printStackTrace();
		}

		break;
		
				    


		    }

	}
	
	
	
	
	/**
	 * Wires views and listeners, fills both spinners from their string arrays, creates the
	 * database and reads the purchase flag, in that order.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_link);
		
		
		makeLinkButton = (Button) findViewById(R.id.btnMakeLink2);
		openBrowserButton = (Button) findViewById(R.id.btnOpenBrowser2);
		sendSubButton = (Button) findViewById(R.id.btnSendsub);
		sendHtmlButton = (Button) findViewById(R.id.btnSendHtml2);

		emailField = (EditText) findViewById(R.id.editEmail2);
		itemField = (EditText) findViewById(R.id.editItem2);
		amountField = (EditText) findViewById(R.id.editAmount2);
		linkField = (EditText) findViewById(R.id.editSubLink2);
		itemNumberField = (EditText) findViewById(R.id.editItemNumber2);
		cycleCountField = (EditText) findViewById(R.id.editCycleNumber);	

		

		makeLinkButton.setOnClickListener(this);
		openBrowserButton.setOnClickListener(this);
		sendSubButton.setOnClickListener(this);
		sendHtmlButton.setOnClickListener(this);
		
		// The cycle spinner's adapter comes from the same array as cycles, so a spinner position
		// indexes cycles directly in onItemSelected.
		currencies =  getResources().getStringArray(R.array.lista_valuta);
		cycles = getResources().getStringArray(R.array.lista_cycle);
		
		// The five input fields share this activity as their watcher; linkField is left out so
		// filling it does not clear itself.
		emailField.addTextChangedListener(this);
		itemField.addTextChangedListener(this);
		itemNumberField.addTextChangedListener(this);
		amountField.addTextChangedListener(this);
		cycleCountField.addTextChangedListener(this);
		
		
		this.currencySpinner = (Spinner) this.findViewById(R.id.spinnerCurrency2);
		this.currencySpinner.setOnItemSelectedListener(this);
		this.cycleSpinner = (Spinner) this.findViewById(R.id.spinnerCycle3);
		this.cycleSpinner.setOnItemSelectedListener(this);

		  // Application of the Array to the Spinner
        ArrayAdapter<CharSequence> spinnerArrayAdapter = ArrayAdapter.createFromResource(
                this, R.array.lista_valuta, R.layout.my_spinner_textview);
        		spinnerArrayAdapter.setDropDownViewResource(android.
        											R.layout.simple_list_item_single_choice);
        		this.currencySpinner.setAdapter(spinnerArrayAdapter);


       ArrayAdapter<CharSequence> spinnerArrayAdapter2 = ArrayAdapter.createFromResource(
               this, R.array.lista_cycle, R.layout.my_spinner_textview);
       		spinnerArrayAdapter2.setDropDownViewResource(android.
       											R.layout.simple_list_item_single_choice);
       		this.cycleSpinner.setAdapter(spinnerArrayAdapter2);
        
      //create database und dbhelper
        database = new ItemDatabase(this);
        // An IOException is turned into an Error, which ends the app instead of running on without
        // a database.
        try {
        	
        	database.createDatabase();
    	}catch (IOException ioe) {
    		throw new Error("Unable to create database");
    		}
    	
        
    	// Read once per creation; a change to the flag while the activity is open is not seen
    	// until it is created again.
    	boolean isEnabled = PrefsHelper.getPurchasePrefs(this).getBoolean("purchase_flag1", false);
    	purchaseState = isEnabled ? "enable" : "disable";

	}
	
	/**
	 * Each case builds and shows its dialog itself and then returns the result of the super call.
	 * In the shown code only dialog 3 is requested, from the delete-all menu item.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = null;
		AlertDialog alertDialog = null;

		switch (id) {
		case 1:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("Choose currency");
			builder.setSingleChoiceItems(
					currencies, -1,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							// The currency dialog only dismisses; the choice does not change any
							// field.
							dialog.dismiss();
			               }
					});
			alertDialog = builder.create();
			alertDialog.show();
			break;
			
		case 2:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("Choose cycle");
			builder.setSingleChoiceItems(
					cycles, -1,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							cycleName = cycles[item];
							// In this dialog positions 0 to 3 map to D, W, M and y; any other
							// position keeps the previous code.
							switch(item) {
				            case 0:
					               cycleCode = "D";
					                break;  
				            case 1:
					               cycleCode = "W";
					                break;    
				            case 2:
					               cycleCode = "M";
					                break;    
				            case 3:
					               cycleCode = "y";
					                break;  
				            default:
				                break;
							}
					       // Cleared because a link built with the old cycle no longer matches.
					       linkField.setText("");
							dialog.dismiss();
			               }
				});
			alertDialog = builder.create();
			alertDialog.show();
			break;
		
		
		case 3:
			AlertDialog.Builder dlg = new AlertDialog.Builder(this);
			dlg.setTitle("Delete all!");
			dlg.setIconAttribute(android.R.attr.alertDialogIcon);
			dlg.setMessage("Do you want to delete all items in database?");

			dlg.setPositiveButton("Yes",
				    new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int i) {
				            	// Deletion runs only from the positive button; Cancel just closes
				            	// the dialog.
				            	deleteAll();
							
				        }
				    });

			    dlg.setNegativeButton("Cancel",
				      new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int i) {
					    	dialog.cancel();
					    	return;
					    }
				});   
			    
			    alertDialog = dlg.create();
				alertDialog.show();
				break;
		    
			
			
		}
		return super.onCreateDialog(id);
	}
	
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.izbornik2, menu);
		return true;
	}

    /**
     * Called for both spinners. Any spinner other than the currency one is treated as the cycle
     * spinner, whose positions 0 to 3 map to M, y, D and W, leaving the code unchanged for other
     * positions.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		
		if (parent.getId() == R.id.spinnerCurrency2) {
			this.currency = parent.getItemAtPosition(position).toString();	}
		else {			
			cycleName = cycles[position];
			switch(position) {
            case 0:
                cycleCode = "M";
                break;  
            case 1:
                cycleCode = "y";
                break;    
            case 2:
                cycleCode = "D";
                break;    
            case 3:
                cycleCode = "W";
                break;  

            default:
                                           break;
			}
		}
		// Cleared on every selection so a link built with the old currency or cycle cannot be
		// opened, copied or sent.
		this.linkField.setText("");
  }

	
	
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	/**
	 * Every handled menu item returns true; unknown ones go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
		    switch (item.getItemId()) {
		    
		        case R.id.izb_email2:
		        	if(purchaseState.toString().contains("enable")){
		            	sendEmail();
		            	}	
		            	else {openFullVersion();}
		        	
		            return true;
		        // Shares the bare link as plain text through a chooser; an empty link only
		        // produces a toast.
		        case R.id.izb_share2:
	    
	           try {
					String link = linkField.getText().toString();
					if(link.isEmpty()) {Toast.makeText(this, 
							"Make PayPal Link before sending", Toast.LENGTH_SHORT).show();}
					else {
						Toast.makeText(this, "Share (simple)", Toast.LENGTH_SHORT).show();
						Intent sendIntent = new Intent();
					    sendIntent.setAction(Intent.ACTION_SEND);
					    sendIntent.putExtra(Intent.EXTRA_TEXT, link);
					    sendIntent.setType("text/plain");
					    startActivity(Intent.createChooser
					    		(sendIntent, getResources().getText(R.string.send_via)));

					}

			    } catch (ActivityNotFoundException e) {
					Toast.makeText(this, 
							"No application can handle this request,", 
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
			    }
		            return true;
		        
		            
		            
		        case R.id.izb_deleteone2:
		        	
		        	
		        	
		            deleteItem();
		        	
		            return true;    
		           
		            
		        // Goes through onCreateDialog case 3, which asks for confirmation before deleteAll
		        // runs.
		        case R.id.izb_deleteall2:
		            
		        	showDialog(3);
		            
		            return true;
		         
		        case R.id.izb_view2:
		            
		        	showSavedItems();
		            
		            return true;
		            
		        case R.id.izb_save2:
		            
		        	saveItem();
		            
		            return true;

		         
		        // Copies the link text to the clipboard; an empty link gives a hint instead, and
		        // any exception gives a manual-copy message.
		        case R.id.izb_copy2:
		       	 
		        	try {
		        		String notice = null;
			      if (linkField.getText().toString().isEmpty()) {notice =  "Make PayPal Link before copying";}
		           else {
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		  		  	clipboard.setText(linkField.getText().toString());                     
			        notice = "Copied (simple)";}
		 		  		Toast.makeText(this, notice, Toast.LENGTH_SHORT).show();   
		  					  			        			
		        	}
		        	catch (Exception e) {
		    			Toast.makeText(this, "Can't copy, try it manual.", Toast.LENGTH_SHORT).show();
		    			
		    		}	        	
		            return true;
		        
		        
		        default:	
		            return super.onOptionsItemSelected(item);
		    }
			}

		

	/**
	 * Required by TextWatcher; no work is needed before a change.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count){
		// Any change in the email, item, item number, amount or cycle count fields clears the link.
		this.linkField.setText("");
	}
  
}
