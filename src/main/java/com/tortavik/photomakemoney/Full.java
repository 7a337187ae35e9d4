package com.tortavik.photomakemoney;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.vending.billing.StoreBilling;
import com.tortavik.cryptomakemoney.R;

/**
 * Buys the full version from the store. A paid answer sets purchase_flag1, which the link and
 * preview screens read when they open.
 */
public class Full extends Activity implements View.OnClickListener {

	private static final String FULL_VERSION = "full_version";

	private Button buyButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBuy:
			if (StoreBilling.buy(FULL_VERSION)) {
				PrefsHelper.getPurchasePrefs(this).edit().putBoolean("purchase_flag1", true).commit();
				Toast.makeText(this, "Full version unlocked", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(this, "Not purchased", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full);

		buyButton = (Button) findViewById(R.id.btnBuy);
		buyButton.setOnClickListener(this);
	}
}
