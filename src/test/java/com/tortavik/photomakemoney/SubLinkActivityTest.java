/*
 * Tests the subscription screen, reached from the main menu. linkMade fills every field with
 * currency position 2 (GBP) and cycle position 1, then makes the link. The tests check the URL
 * built from those fields, the cycle codes, the input checks, and opening, sharing and copying the
 * link.
 */
package com.tortavik.photomakemoney;

import static com.tortavik.photomakemoney.Screens.click;
import static com.tortavik.photomakemoney.Screens.menu;
import static com.tortavik.photomakemoney.Screens.select;
import static com.tortavik.photomakemoney.Screens.text;
import static com.tortavik.photomakemoney.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.tortavik.cryptomakemoney.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubLinkActivityTest {

	/**
	 * The expected URL for linkMade: the item name is percent-encoded with %20 for the space, a3
	 * carries the amount with two decimals, p3 carries the cycle count and t3 the cycle code.
	 */
	static final String LINK = "https://www.paypal.com/cgi-bin/webscr?cmd=_xclick-subscriptions"
			+ "&business=me@shop.com&item_name=Web%20hosting%3F&item_number=7"
			+ "&no_shipping=1&no_note=1&currency_code=GBP&bn=PP%2dSubscriptionsBF"
			+ "&charset=UTF%2d8&a3=5.00&p3=3&t3=y&src=1&sra=1";

	static SubLinkActivity subscriptionScreen() {
		NormalLinkActivity main = Screens.launch();
		menu(main, R.id.izb_subs);
		return (SubLinkActivity) Screens.follow(main);
	}

	static SubLinkActivity linkMade() {
		SubLinkActivity activity = subscriptionScreen();
		select(activity, R.id.spinnerCurrency2, 2);
		select(activity, R.id.spinnerCycle3, 1);
		type(activity, R.id.editEmail2, "me@shop.com");
		type(activity, R.id.editItem2, "Web hosting?");
		type(activity, R.id.editItemNumber2, "7");
		type(activity, R.id.editAmount2, "5");
		type(activity, R.id.editCycleNumber, "3");
		click(activity, R.id.btnMakeLink2);
		return activity;
	}

	@Test
	public void makeLinkBuildsTheSubscriptionUrl() {
		SubLinkActivity activity = linkMade();
		assertEquals(LINK, text(activity, R.id.editSubLink2));

		// A plus in the address is encoded as %2B, and the item number is encoded like the item
		// name, so an & inside a field cannot start a new parameter.
		type(activity, R.id.editEmail2, "me+pay@shop.com");
		type(activity, R.id.editItemNumber2, "7 & 8");
		click(activity, R.id.btnMakeLink2);
		assertTrue(text(activity, R.id.editSubLink2).contains("&business=me%2Bpay@shop.com&item_name=Web%20hosting%3F&item_number=7%20%26%208&"));
	}

	@Test
	public void cycleSpinnerPicksTheCycleCodes() {
		SubLinkActivity activity = linkMade();
		// The t3 codes by cycle spinner position are 0 M, 1 y, 2 D and 3 W.
		String[] codes = {"M", "y", "D", "W"};
		for (int position = 0; position < codes.length; position++) {
			select(activity, R.id.spinnerCycle3, position);
			// Changing the cycle clears the link until it is made again.
			assertEquals("", text(activity, R.id.editSubLink2));
			click(activity, R.id.btnMakeLink2);
			assertTrue(text(activity, R.id.editSubLink2).endsWith("&t3=" + codes[position] + "&src=1&sra=1"));
		}
	}

	@Test
	public void makeLinkChecksEmailItemAndAmount() {
		SubLinkActivity activity = linkMade();
		// An address without @ is refused with its own toast, followed by the general one.
		type(activity, R.id.editEmail2, "me.shop.com");
		click(activity, R.id.btnMakeLink2);
		assertTrue(ShadowToast.showedToast("You did not enter valid email"));
		assertEquals("Check your inputs", ShadowToast.getTextOfLatestToast());

		type(activity, R.id.editEmail2, "me@shop.com");
		type(activity, R.id.editItem2, "");
		click(activity, R.id.btnMakeLink2);
		assertTrue(ShadowToast.showedToast("You did not enter item name"));
		assertEquals("", text(activity, R.id.editSubLink2));

		type(activity, R.id.editItem2, "Web");
		// An empty amount is refused with a different toast from the email and item checks.
		type(activity, R.id.editAmount2, "");
		click(activity, R.id.btnMakeLink2);
		assertEquals("Check your input", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(activity, R.id.editSubLink2));
	}

	@Test
	public void openLinkViewsTheUrl() {
		SubLinkActivity activity = subscriptionScreen();
		click(activity, R.id.btnOpenBrowser2);
		// Opening before a link is made only shows a toast.
		assertEquals("Make PayPal Link before testing", ShadowToast.getTextOfLatestToast());

		activity = linkMade();
		click(activity, R.id.btnOpenBrowser2);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(LINK, view.getDataString());
	}

	@Test
	public void shareAndCopyTheLink() {
		SubLinkActivity activity = linkMade();
		menu(activity, R.id.izb_share2);
		// Share wraps a send intent carrying the URL in a chooser titled for sending.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals("Send via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(LINK, send.getStringExtra(Intent.EXTRA_TEXT));

		// Copy puts the same URL on the clipboard.
		menu(activity, R.id.izb_copy2);
		assertEquals("Copied (simple)", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(LINK, clipboard.getText().toString());
	}
}
