/*
 * Tests the purchase gate. Without the purchase_flag1 preference, each send, mail, share and
 * preview-mail action opens the Full screen, and with the flag those actions send the offer or
 * link. buyFullVersion sets the flag through the real Full screen with the store forced to answer
 * paid. The link screens read the flag when they open, so tests buy first and only then build
 * their screens. The store answer is static, so it is reset after every test.
 */
package com.tortavik.photomakemoney;

import static com.tortavik.photomakemoney.Screens.chosen;
import static com.tortavik.photomakemoney.Screens.click;
import static com.tortavik.photomakemoney.Screens.follow;
import static com.tortavik.photomakemoney.Screens.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.android.vending.billing.StoreBilling;
import com.tortavik.cryptomakemoney.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullVersionTest {

	@After
	public void storeAnswersUnpaidAgain() {
		StoreBilling.setPaidForTest(false);
	}

	/**
	 * Reads the flag the way the gated screens do, defaulting to false when nothing was stored.
	 */
	static boolean purchased(Activity activity) {
		return PrefsHelper.getPurchasePrefs(activity).getBoolean("purchase_flag1", false);
	}

	static void assertOpensFull(Activity activity) {
		// Takes the next intent the screen started and checks that it targets Full.
		assertEquals(Full.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** Buys the full version through the Full screen, the store answering paid. */
	static void buyFullVersion() {
		// Without the flag, the mail menu item opens Full, which is how this helper reaches the
		// buy button.
		NormalLinkActivity main = Screens.launch();
		menu(main, R.id.izb_email);
		StoreBilling.setPaidForTest(true);
		click(follow(main), R.id.btnBuy);
	}

	static String summary(Activity preview, int webViewId) {
		// Returns the HTML last passed to loadDataWithBaseURL on the given web view.
		return shadowOf((WebView) preview.findViewById(webViewId)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void buyStoresTheFlagOnlyOnAPaidAnswer() {
		NormalLinkActivity main = Screens.launch();
		// The send button opens Full while nothing is bought.
		click(main, R.id.btnSend);
		Activity full = follow(main);
		click(full, R.id.btnBuy);
		// An unpaid answer gives only a toast, sets no flag and keeps the screen open. The same
		// screen then buys again with a paid answer and closes.
		assertEquals("Not purchased", ShadowToast.getTextOfLatestToast());
		assertFalse(purchased(full));
		assertFalse(full.isFinishing());

		StoreBilling.setPaidForTest(true);
		click(full, R.id.btnBuy);
		assertTrue(purchased(full));
		assertTrue(full.isFinishing());
	}

	@Test
	public void withoutTheFullVersionEachGateOpensFull() {
		NormalLinkActivity main = NormalLinkActivityTest.offerMade();
		click(main, R.id.btnSend);
		assertOpensFull(main);
		menu(main, R.id.izb_email);
		assertOpensFull(main);
		menu(main, R.id.izb_share);
		assertOpensFull(main);
		click(main, R.id.btnSendHtml);
		Activity preview = follow(main);
		// The preview still opens without the purchase and shows the item name HTML-escaped, with
		// & becoming &amp;. Only its detail text is hidden, and its mail button is gated.
		assertTrue(summary(preview, R.id.webView1).contains("Pen &amp; Ink?"));
		assertEquals(View.GONE, preview.findViewById(R.id.txtText1).getVisibility());
		click(preview, R.id.btnSendEmpty1);
		assertOpensFull(preview);

		// The same gates are checked on the subscription screen and its preview.
		SubLinkActivity sub = SubLinkActivityTest.linkMade();
		click(sub, R.id.btnSendsub);
		assertOpensFull(sub);
		menu(sub, R.id.izb_email2);
		assertOpensFull(sub);
		click(sub, R.id.btnSendHtml2);
		preview = follow(sub);
		assertEquals(View.GONE, preview.findViewById(R.id.txtText5).getVisibility());
		click(preview, R.id.btnSendEmpty2);
		assertOpensFull(preview);
	}

	@Test
	public void sendMailsTheOffer() {
		buyFullVersion();
		NormalLinkActivity main = NormalLinkActivityTest.offerMade();
		click(main, R.id.btnSend);
		Intent mail = chosen(main);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// The subject keeps the item name as typed, unlike the percent-encoded offer text.
		assertEquals("Product :Pen & Ink?", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("2.5 EUR"));
	}

	@Test
	public void shareSendsTheOfferText() {
		buyFullVersion();
		NormalLinkActivity main = NormalLinkActivityTest.offerMade();
		menu(main, R.id.izb_share);
		Intent send = chosen(main);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(NormalLinkActivityTest.OFFER, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void offerPreviewShowsDetailsAndMails() {
		buyFullVersion();
		NormalLinkActivity main = NormalLinkActivityTest.offerMade();
		click(main, R.id.btnSendHtml);
		Activity preview = follow(main);
		assertEquals(View.VISIBLE, preview.findViewById(R.id.txtText1).getVisibility());
		assertEquals(View.VISIBLE, preview.findViewById(R.id.txtText5).getVisibility());
		click(preview, R.id.btnSendEmpty1);
		assertEquals("Customer Invoice:Pen & Ink?", chosen(preview).getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void subscriptionSendMailsTheLink() {
		buyFullVersion();
		SubLinkActivity sub = SubLinkActivityTest.linkMade();
		click(sub, R.id.btnSendsub);
		Intent mail = chosen(sub);
		assertEquals("Customer Invoice:Web hosting?", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// Amount 5 appears with two decimals, and cycle position 1 reads as Year after the count.
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("5.00 GBP each 3 Year"));
	}

	@Test
	public void subscriptionPreviewShowsDetailsAndMails() {
		buyFullVersion();
		SubLinkActivity sub = SubLinkActivityTest.linkMade();
		click(sub, R.id.btnSendHtml2);
		Activity preview = follow(sub);
		// The preview words the cycle in the plural and links the full URL, with & escaped as
		// &amp; inside the href.
		assertTrue(summary(preview, R.id.webView2).contains("5.00 GBP for each 3 Years"));
		assertTrue(summary(preview, R.id.webView2).contains("<a href=\"" + SubLinkActivityTest.LINK.replace("&", "&amp;") + "\">"));
		assertEquals(View.VISIBLE, preview.findViewById(R.id.txtText1).getVisibility());
		click(preview, R.id.btnSendEmpty2);
		assertEquals("Customer Invoice:Web hosting?", chosen(preview).getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
