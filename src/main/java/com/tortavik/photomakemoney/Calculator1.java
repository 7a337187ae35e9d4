/*
 * Multiplies a payment amount by a payment count and shows the total. onCreate finds the two input
 * fields, the total view and the button, and registers the activity as the button's listener, so
 * onClick only runs after those fields are set.
 */
package com.tortavik.photomakemoney;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tortavik.cryptomakemoney.R;

/**
 * Works out what a number of payments of one amount brings in.
 */
public class Calculator1 extends Activity implements View.OnClickListener {

	private EditText amountField;
	private EditText countField;
	private TextView totalView;
	private Button calculateButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCalculate:
			try {
				// Both fields are parsed as doubles, and an empty or non-numeric field throws
				// NumberFormatException, which shows the toast instead of a total. Example: 9.99
				// and 3 give 29.97.
				double total = Double.parseDouble(amountField.getText().toString())
						* Double.parseDouble(countField.getText().toString());
				// Two decimals with a dot, as SubLinkActivity formats amounts.
				totalView.setText(String.format("%.2f", total).replace(",", "."));
			} catch (NumberFormatException nfe) {
				Toast.makeText(this, "Check your input", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator);

		amountField = (EditText) findViewById(R.id.editCalcAmount);
		countField = (EditText) findViewById(R.id.editCalcCount);
		totalView = (TextView) findViewById(R.id.txtTotal);
		calculateButton = (Button) findViewById(R.id.btnCalculate);
		calculateButton.setOnClickListener(this);
	}
}
