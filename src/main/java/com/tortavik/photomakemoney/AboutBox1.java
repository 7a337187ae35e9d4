/*
 * Shows the about screen: on creation it only fills its window with the about layout.
 */
package com.tortavik.photomakemoney;

import android.app.Activity;
import android.os.Bundle;

import com.tortavik.cryptomakemoney.R;

/**
 * The about screen.
 */
public class AboutBox1 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
