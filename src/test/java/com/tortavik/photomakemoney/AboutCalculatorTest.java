/*
 * Checks that the about screen opens from the main menu and shows its text, and that the
 * calculator multiplies amount by count and rejects bad input.
 */
package com.tortavik.photomakemoney;

import static com.tortavik.photomakemoney.Screens.click;
import static com.tortavik.photomakemoney.Screens.text;
import static com.tortavik.photomakemoney.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortavik.cryptomakemoney.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutCalculatorTest {

	@Test
	public void aboutOpensFromTheMenuWithItsText() {
		NormalLinkActivity main = Screens.launch();
		Screens.menu(main, R.id.izb_about);
		Activity about = Screens.follow(main);
		ViewGroup content = (ViewGroup) about.findViewById(android.R.id.content);
		// Reaches the about text through the window content: its first child is the layout root,
		// and the layout root's first child is the text view.
		TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertTrue(text.getText().toString().contains("payment offers"));
	}

	@Test
	public void calculatorMultipliesAmountByCountAndChecksInput() {
		Activity calculator = HelpScreensTest.open(HelpScreensTest.help(), R.id.btnCalculator1);
		type(calculator, R.id.editCalcAmount, "9.99");
		type(calculator, R.id.editCalcCount, "3");
		click(calculator, R.id.btnCalculate);
		assertEquals("29.97", text(calculator, R.id.txtTotal));

		// An empty count makes parsing fail, so the latest toast is the input warning rather than
		// a new total.
		type(calculator, R.id.editCalcCount, "");
		click(calculator, R.id.btnCalculate);
		assertEquals("Check your input", ShadowToast.getTextOfLatestToast());
	}
}
