/*
 * Shows the step0 layout with a single button that opens Step1. onClick dispatches on the view id;
 * clicks from any other view match no case and do nothing.
 */
package com.tortavik.photomakemoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tortavik.cryptomakemoney.R;

public class Step0 extends Activity
implements View.OnClickListener
{

	private Button whatToDoButton;

	@Override
	public void onClick(View v) {
    	switch (v.getId()) {
        
        // A failure to start Step1 becomes a Try again toast.
        case R.id.btnWhatToDo: {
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
        setContentView(R.layout.step0);

        whatToDoButton = (Button) findViewById(R.id.btnWhatToDo);
        whatToDoButton.setOnClickListener(this);	
   
    }       
        
}
