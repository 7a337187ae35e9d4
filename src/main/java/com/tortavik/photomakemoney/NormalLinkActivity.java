/*
 * Builds a payment offer from an address, an item name, an amount and a currency chosen in a
 * spinner, and lets the user view, share, copy, email, save, reload or delete it. buildOffer
 * checks the three text fields and writes the offer into linkField. Any edit to those fields, or a
 * new currency, clears linkField, so an old offer does not stay on screen after a change. Saved
 * offers go through ItemDatabase, which each method opens before use and closes in a finally
 * block. Email from the send button and menu, and sharing, depend on purchaseState, which onCreate
 * reads from preferences.
 */
package com.tortavik.photomakemoney;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Menu;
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

public class NormalLinkActivity extends Activity 
implements View.OnClickListener, TextWatcher, AdapterView.OnItemSelectedListener
{
	/**
	 * Time in milliseconds of the last back press that did not exit. It is static, so every
	 * instance of this activity in the process shares it.
	 */
	private static long lastBackPress;
	
	private Button makeLinkButton;
	private Button openBrowserButton;
	private Button sendButton;
	private Button sendHtmlButton;
	
	private EditText emailField;
	private EditText itemField;
	private EditText amountField;
	private EditText linkField;
	
	/**
	 * Written and read only inside buildOffer, which copies it into linkField.
	 */
	private String offerText;
	/**
	 * Currency code used in offers, saves and email. It starts as USD and is replaced by the
	 * spinner label in onItemSelected.
	 */
	private String currency="USD";
	
	private Spinner currencySpinner;
	private String[] currencyList;
	
	/**
	 * Created in onCreate. Every use here calls openDatabase first and close in a finally block.
	 */
	ItemDatabase database;
	
	/**
	 * Holds enable or disable from the purchase flag. The handlers test it with
	 * contains("enable"), so onCreate must set it before any click or menu handler runs.
	 */
	public String purchaseState;
	
	/**
	 * Returns true only when email, item and amount are non-empty and the amount, a comma read
	 * as a dot, parses as a double. On success it writes the offer text to linkField.
	 */
	private boolean buildOffer(){
		try{
			String tmpEmail = emailField.getText().toString();
			String tmpItem = itemField.getText().toString();
			// throws NumberFormatException for an invalid amount; a decimal comma is read as a dot
			Double.parseDouble(amountField.getText().toString().replace(",", "."));
			String tmpAmountStr = amountField.getText().toString().replace(",", ".");
			
			boolean mailOk = true;
			boolean itemOk = true;
			boolean amountOk = true;
			boolean allOk = true;
			
			// matches("") is true only for an empty string, so text made only of spaces passes
			// this check.
			if (tmpEmail.matches("")){
				mailOk= false;
				Toast.makeText(this,"You did not enter valid email", Toast.LENGTH_SHORT).show();
			}
						
			if (tmpItem.matches("")){
				itemOk= false;
				Toast.makeText(this,"You did not enter item name", Toast.LENGTH_SHORT).show();
			}else{
				// Percent-encodes ? and & as in a query string. For example, A&B? becomes
				// A%26B%3F.
				tmpItem = tmpItem.replace("?", "%3F").replace("&", "%26");
			}
									
			if (tmpAmountStr.matches("")){
				amountOk= false;
				Toast.makeText(this,"You did not enter amount", Toast.LENGTH_SHORT).show();
			}
			
			// allOk is true only when all three checks passed.
			if (mailOk == true && itemOk == true && amountOk == true) {allOk = true;} else {
				allOk=false;
			} 
			
			if (allOk == true) {
				// With item Pen, amount 2,5 and currency USD, this gives ITEM: Pen, a blank line,
				// AMOUNT: 2.5 USD, a blank line, then USD address: followed by the email field
				// text.
				offerText="ITEM: " + tmpItem + "\n"
						+"\n" + "AMOUNT: " + tmpAmountStr + " " + currency 
						+"\n" + "\n" + currency + " address: " + tmpEmail;
				linkField.setText(offerText);
				
				return true;
			} else {
				Toast.makeText(this,"Check your inputs", Toast.LENGTH_SHORT).show();
				return false;
			}

		} catch (NumberFormatException e) {
			// Reached for any amount that is not a number, including an empty one, because
			// parseDouble rejects empty text. The per-field toasts above are not shown in that
			// case.
			Toast.makeText(this,"Check your input", Toast.LENGTH_SHORT).show();
			return false;
		} 
	}	
	
	
	public void sendEmail(){
		try{
			// The boolean result is ignored, so an invalid offer still falls through to the checks
			// below. The call only refreshes linkField and shows its toasts.
			buildOffer();
			String tmpItem = itemField.getText().toString();
			// A bad or empty amount throws here, which skips the intent; the catch below only logs
			// it.
			Double.parseDouble(amountField.getText().toString().replace(",", "."));
			String tmpAmountStr = amountField.getText().toString().replace(",", ".");

			// Only the address field is checked. An empty item still sends, with the subject
			// Product : and an empty item line.
			if (emailField.getText().toString().isEmpty()){
				Toast.makeText(this,"CREATE an offer before sending email", Toast.LENGTH_SHORT).show();
			}else{
				// A mailto URI with an empty address limits the chooser to email apps and leaves
				// the recipient for the user to fill in.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto","", null));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Product :" + tmpItem);
				
				String emailItem = "<p><b>Item: </b>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;" + tmpItem + "</p>";
				String emailAmount = "<b>Amount: </b>" + tmpAmountStr +" " + currency ;
				String emailValuta = "<small><p>Your selected coin is:" + currency + "</p></small>";
				// Html.fromHtml turns the tags into styled text. The item here is the raw field
				// text, not the encoded form that buildOffer writes.
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(emailItem + emailAmount + emailValuta)); 

				startActivity(Intent.createChooser(emailIntent, "Send email..."));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} 
	}

	@Override
	public void afterTextChanged(Editable arg0) {}

	
	public void saveOffer()
	{
		try {
			database.openDatabase();
			// Stores the raw field texts, so the amount keeps a decimal comma and is not checked.
			// The literal strings NULL and 1 are passed as given.
			boolean isInserted = database.insertItem(emailField.getText().toString(), itemField.getText().toString(), "NULL", amountField.getText().toString(), currency, "1", "NULL", "NULL");
			String saveMessage = "Saved!";
			if(!isInserted)
			{
				saveMessage = "Not Saved!";
			}
			Toast.makeText( this, saveMessage,
					Toast.LENGTH_SHORT).show();
		}
		catch(SQLException sqlEx) 
		{
			// Rethrown unchanged. The finally block closes the database before the exception
			// leaves this method.
			throw sqlEx;
		} 
		finally 
		{
			database.close();
		}

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {}
	
	public void showOffers () {
		ArrayList<ItemRecord> savedItems = new ArrayList<ItemRecord>();
		try 
		{
			database.openDatabase();
			savedItems = database.getAllItems();
		}
		catch(SQLException sqlEx) 
		{
			throw sqlEx;
		} 
		finally 
		{
			// The database is closed before the dialog is built, and each click in the dialog
			// reopens it.
			database.close();
		}
		// Clearing these fields fires onTextChanged, which also empties linkField.
		emailField.setText("");
		itemField.setText("");
		amountField.setText("");

		// Parallel lists indexed by dialog position: entry n in each list belongs to the nth
		// record, so the click handler needs only the item index.
		final ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
		final ArrayList<Integer> list_id = new ArrayList<Integer>();
		final ArrayList<String> list_email = new ArrayList<String>();
		final ArrayList<String> list_item = new ArrayList<String>();
		final ArrayList<String> list_amount = new ArrayList<String>();
		final ArrayList<String> list_currency = new ArrayList<String>();

		// A null result leaves every list empty, and the dialog then shows only its title.
		if (savedItems != null) {
			for (ItemRecord record : savedItems) {
				labels.add(record.getItemName() + " " + record.getAmount() + " " + record.getCurrency());
				list_id.add(record.getId());
				list_email.add(record.getEmail());
				list_item.add(record.getItemName());
				list_amount.add(record.getAmount());
				list_currency.add(record.getCurrency());
			}
		}

		final CharSequence[] items = labels.toArray(new CharSequence[labels.size()]);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select");
		builder.setItems(items, new DialogInterface.OnClickListener()  {
			public void onClick(DialogInterface dialog, int item) {
				try 
				{
					String id = list_id.get(item).toString();
					database.openDatabase();
					database.selectItem(id);
					emailField.setText(list_email.get(item));
					itemField.setText(list_item.get(item));
					amountField.setText(list_amount.get(item));
					String valutaTmp = list_currency.get(item);
					// Finds the saved currency label in the spinner adapter and selects that
					// position, so that onItemSelected can bring currency in line with the loaded
					// record.
					ArrayAdapter myAdap = (ArrayAdapter) currencySpinner.getAdapter();
					int spinnerPosition = myAdap.getPosition(valutaTmp);
					currencySpinner.setSelection(spinnerPosition);
				}
				catch(SQLException sqlEx) 
				{
					throw sqlEx;
				} 
				finally 
				{
					database.close();
				}
			}
		});


		AlertDialog alert = builder.create();
		alert.show();
	}

	
	public void showDeleteDialog () {
		ArrayList<ItemRecord> savedItems = new ArrayList<ItemRecord>();
		try 
		{
			database.openDatabase();
			savedItems = database.getAllItems();
		}
		catch(SQLException sqlEx) 
		{
			throw sqlEx;
		} 
		finally 
		{
			database.close();
		}

		final ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
		final ArrayList<Integer> list_id = new ArrayList<Integer>();

		if (savedItems != null) {
			for (ItemRecord record : savedItems) {
				labels.add(record.getItemName() + " " + record.getAmount() + " " + record.getCurrency());
				list_id.add(record.getId());
			}
		}

		final CharSequence[] items = labels.toArray(new CharSequence[labels.size()]);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select to delete");
		builder.setItems(items, new DialogInterface.OnClickListener()  {
			public void onClick(DialogInterface dialog, int item) {
				try 
				{
					// The dialog position maps to the record id through list_id. The shown list is
					// not rebuilt after a delete.
					String id = list_id.get(item).toString();
					database.openDatabase();
					database.getWritableDatabase();
					database.deleteItem(id);
				}
				catch(SQLException sqlEx) 
				{
					throw sqlEx;
				} 
				finally 
				{
					database.close();
				}
			}
		});


		AlertDialog alert = builder.create();
		alert.show();
	}

	

	/**
	 * Runs from the Yes button of dialog 2 in onCreateDialog. It removes every saved offer and
	 * confirms with a toast.
	 */
	public void deleteAll() {
		try 
		{
			database.openDatabase();
			database.getWritableDatabase();
			database.deleteAllItems();
			Toast.makeText(this, "Deleted all!", Toast.LENGTH_SHORT).show();
		}
		catch(SQLException sqlEx) 
		{
			throw sqlEx;
		} 
		finally 
		{
			database.close();
		}
	}

	
	/**
	 * Opens the Full activity. Each premium-gated action here calls it when purchaseState is not
	 * enable.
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
	public void onBackPressed() {
		// A second press within 2000 ms of the last non-exiting press exits. For example, presses
		// at 10000 and 11500 ms exit, while a second press at 12500 ms only clears the fields
		// again.
		if (lastBackPress + 2000 > System.currentTimeMillis()) {
			super.onBackPressed();
		} else {
			
			// on back press clear fields
			emailField.setText("");
			itemField.setText("");
			amountField.setText("");
			
		Toast.makeText(this, "Press once again to exit!",
				Toast.LENGTH_SHORT).show();
		lastBackPress = System.currentTimeMillis();
		}
	}
	

    @Override
    public void onClick(View v)  {

    	switch (v.getId()) {
        case R.id.btnMakeLink1: {
    		try{
    			// Any exception becomes a toast here. buildOffer already shows its own toasts for
    			// the usual input failures.
    			buildOffer();
    		} catch (Exception e) {
    			Toast.makeText(this,"Try again and fill all fields", Toast.LENGTH_SHORT).show();
    		} 
            break;
        }
         
        case R.id.btnOpenBrowser: {
        	try{
	    		String browserUrl = linkField.getText().toString();
	    		if (browserUrl.isEmpty()){
					Toast.makeText(this,"CREATE an offer before testing", Toast.LENGTH_SHORT).show();
				}else{
					Intent i = new Intent(Intent.ACTION_VIEW);
					// Whatever text linkField holds is parsed as the URI. If no app can handle it,
					// the catch below shows a toast.
					i.setData(Uri.parse(browserUrl));
					startActivity(i);
				}
			}catch (ActivityNotFoundException e) {
			    Toast.makeText(this, "No application can handle this request, Please install a webbrowser or Click -Make PayLink- before", 
			    		Toast.LENGTH_SHORT).show();
			    e.printStackTrace();
			} 
            break;
        }
         
        case R.id.btnSend: {
        	// Email needs the purchase flag. Without it, the user is sent to the Full screen.
        	if (purchaseState.toString().contains("enable")){ 
        		sendEmail();
    		} else {
    			goToFull();
    		}     
            break;
        }
        case R.id.btnSendHtml: {
    		try{
    			// The result is ignored, as in sendEmail. The amount is parsed again below, and a
    			// bad value only ends in a logged trace.
    			buildOffer();
    			String tmpItem = itemField.getText().toString();
    			Double.parseDouble(amountField.getText().toString().replace(",", "."));
    			String tmpAmountStr = amountField.getText().toString().replace(",", ".");
    			String tmpMail = emailField.getText().toString();

    			if (tmpMail.isEmpty()){
    				Toast.makeText(this,"CREATE an offer before sending email", Toast.LENGTH_SHORT).show();
    			}else{
    				// NormalLinkFancy reads the extra keys item, amount, currency and mytext.
    				// mytext carries the address field.
    				Intent emailIntent = new Intent(this,NormalLinkFancy.class);
    				emailIntent.putExtra("item",tmpItem);
    				emailIntent.putExtra("amount",tmpAmountStr);
    				emailIntent.putExtra("currency",currency);
    				emailIntent.putExtra("mytext",tmpMail);
    				
    				startActivity(emailIntent);
    			}
    		} catch (NumberFormatException e) {
    			e.printStackTrace();
    		} 
        	break;
        }
         
    	}
    }
    
    @Override
	protected void onCreate(Bundle b){
		super.onCreate(b);
		setContentView(R.layout.normal_link);
		   	
    	// The views must be bound before the listeners below are set, because every handler uses
    	// these fields.
    	makeLinkButton = (Button) findViewById(R.id.btnMakeLink1);
        openBrowserButton = (Button) findViewById(R.id.btnOpenBrowser);
        sendButton = (Button) findViewById(R.id.btnSend);
        sendHtmlButton = (Button) findViewById(R.id.btnSendHtml);
        
        emailField = (EditText) findViewById (R.id.editEmail);
        itemField = (EditText) findViewById (R.id.editItem);
        amountField = (EditText) findViewById (R.id.editAmount);
        
        linkField = (EditText) findViewById(R.id.editNormalLink);
            	        
        makeLinkButton.setOnClickListener(this);
        openBrowserButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        sendHtmlButton.setOnClickListener(this);
        
        // Used only by dialog 1 in onCreateDialog. The spinner loads the same array itself.
        currencyList = getResources().getStringArray(R.array.lista_valuta);
        
        emailField.addTextChangedListener(this);
        itemField.addTextChangedListener(this);
        amountField.addTextChangedListener(this);

        // SPINNER
        currencySpinner = (Spinner) findViewById(R.id.spinnerCurrency);
        currencySpinner.setOnItemSelectedListener(this);
        //adapter for spinner textview 
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.lista_valuta, R.layout.my_spinner_textview);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        currencySpinner.setAdapter(adapter);

        //PREFS for premium
        SharedPreferences prefs = PrefsHelper.getPurchasePrefs(this);
        // A missing purchase_flag1 counts as not purchased.
        Boolean purchaseFlag = prefs.getBoolean("purchase_flag1",false);
        
        if (purchaseFlag){
    		purchaseState = "enable";
    	}else{
    		purchaseState = "disable";
    	}
        
        
        //create database instance
        database = new ItemDatabase(this);
        try{
            // An IOException here is rethrown as an unchecked Error, so startup stops instead of
            // going on without a database.
            database.createDatabase();
        } catch(IOException e){
            throw new Error("Unable to create database");
        }

    }    
    
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any edit to the three watched fields drops the built offer. linkField itself has no
		// watcher, so this call does not recurse.
		linkField.setText("");
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
		// The selected label becomes the currency code for later builds, saves and emails.
		currency = parent.getItemAtPosition(pos).toString();
		linkField.setText("");
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder = null;
        // Each case builds and shows its own dialog here and still returns the superclass result.
        // Picking an entry in dialog 1 only dismisses it and leaves currency as it was.
        switch (id){
	        case 1:{
	            builder = new AlertDialog.Builder(this);
	            builder.setTitle("Choose currency");
	            builder.setSingleChoiceItems(currencyList, -1, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
	                }
	            });
	            dialog = builder.create();
	            dialog.show();
	            break;
	        }
	        case 2 :{
	        	builder = new AlertDialog.Builder(this);
	            builder.setTitle("Delete all!");
	            builder.setIconAttribute(android.R.attr.alertDialogIcon);
	            builder.setMessage("Do you want to delete all items in database?");
	            // adaugam butoanele
	            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				    	deleteAll();
				    }
	            });
	            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
	            });
	            
	            dialog = builder.create();
	            dialog.show();
	            break;
	        }

        }
		return super.onCreateDialog(id);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.izbornik, menu);
		return true;
	}

   public boolean onOptionsItemSelected(MenuItem item)
  {   	
	   // The options come from the izbornik menu inflated in onCreateOptionsMenu.
	   switch (item.getItemId()) { 
	   
	   case R.id.izb_view1: {
		   showOffers();
		   return true;
       }
	   
	   case R.id.izb_subs: {
		   Intent subscrBox = new Intent(this, SubLinkActivity.class);
		   startActivity(subscrBox);
           return true;
       }
       
	   case R.id.izb_deleteone: {
		   showDeleteDialog();
           return true;
       }
	   
	   case R.id.izb_deleteall: {
		   // Dialog 2 is the delete-all confirmation built in onCreateDialog.
		   showDialog(2);
           return true;
       }
	   
	   case R.id.izb_share:{
			try{
	        	// Sharing depends on the purchase flag, like email. The plain text of linkField is
	        	// sent as text/plain through a chooser.
	        	if (purchaseState.toString().contains("enable")){ 
	        		String shareUrl = linkField.getText().toString();
					if (shareUrl.isEmpty()){
							Toast.makeText(this,"CREATE an offer before sending", Toast.LENGTH_SHORT).show();
					}else{
							Toast.makeText(this,"Share (simple)", Toast.LENGTH_SHORT).show();
				
							Intent i = new Intent();
							i.setAction(Intent.ACTION_SEND);
							i.putExtra(Intent.EXTRA_TEXT, shareUrl);
							i.setType("text/plain");
							startActivity(Intent.createChooser(i, getResources().getText(R.string.send_via)));
					}
	        	}else{
	        		goToFull();
	        	}
			}catch (ActivityNotFoundException e) {
	    	    Toast.makeText(this, "No application can handle this request," , 
	    	    		Toast.LENGTH_SHORT).show();
	    	    e.printStackTrace();
			} 
			return true; 
       }
	   
	   case R.id.izb_email: {
		   if (purchaseState.toString().contains("enable")){ 
			   sendEmail();
	   		}else{
	   			goToFull();
	   		}
		   return true;
       }
	   
	   case R.id.izb_copy: {
		   try{
				String copyText;

				// An empty linkField copies nothing and only shows the hint toast.
				if (linkField.getText().toString().isEmpty()){
					copyText = "CREATE an offer before copying";
				}else{
			        ClipboardManager myClipboard;
			        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			        // copies the link field text to the clipboard
			        myClipboard.setText(linkField.getText().toString());
	
					copyText = "Copied (simple)";
				}
				 
				Toast.makeText(this,copyText, Toast.LENGTH_SHORT).show();
		
			}
			catch (Exception e) {
			    Toast.makeText(this, "Can't copy, try it manual." , 
			    		Toast.LENGTH_SHORT).show();
			} 
			return true;

       }

	   
	   
	   case R.id.izb_save: {
		   // Saves the current field values, whether or not an offer has been built.
		   saveOffer();
		   return true;
       }

	   
	   case R.id.izb_about: {
		   Intent aboutBox = new Intent(this, AboutBox1.class);
		   startActivity(aboutBox);
           return true;
       }

	   case R.id.izb_help:{
		   Intent stepbystep = new Intent(this, StepByStep.class);
		   startActivity(stepbystep);
           return true;
       }
       default:
           return super.onOptionsItemSelected(item);
   }
   
  }

}
