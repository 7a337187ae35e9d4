/*
 * Tests the offer screen that the launcher opens. offerMade picks currency position 1 (EUR), fills
 * address, item and amount, and makes the offer. The tests then check the offer text, the input
 * checks, opening and copying the offer, the two-step back press and the screens the menu opens.
 */
package com.tortavik.photomakemoney;

import static com.tortavik.photomakemoney.Screens.click;
import static com.tortavik.photomakemoney.Screens.launch;
import static com.tortavik.photomakemoney.Screens.menu;
import static com.tortavik.photomakemoney.Screens.text;
import static com.tortavik.photomakemoney.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.Spinner;

import com.tortavik.cryptomakemoney.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NormalLinkActivityTest {

	/**
	 * The expected offer text for offerMade: the item name is percent-encoded (& as %26, ? as
	 * %3F), the amount follows as typed with the currency, and the address line comes last.
	 */
	static final String OFFER = "ITEM: Pen %26 Ink%3F\n\nAMOUNT: 2.5 EUR\n\nEUR address: addr1";

	static NormalLinkActivity offerMade() {
		NormalLinkActivity activity = launch();
		Screens.select(activity, R.id.spinnerCurrency, 1);
		type(activity, R.id.editEmail, "addr1");
		type(activity, R.id.editItem, "Pen & Ink?");
		type(activity, R.id.editAmount, "2.5");
		click(activity, R.id.btnMakeLink1);
		return activity;
	}

	@Test
	public void launcherOpensTheOfferScreen() {
		NormalLinkActivity activity = launch();
		// Currency position 0 is USD, the default.
		assertEquals("USD", ((Spinner) activity.findViewById(R.id.spinnerCurrency)).getSelectedItem());
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.izb_help));
	}

	@Test
	public void makeOfferWritesTheOfferText() {
		NormalLinkActivity activity = offerMade();
		assertEquals(OFFER, text(activity, R.id.editNormalLink));

		// A comma as decimal mark gives the same offer text as a dot.
		type(activity, R.id.editAmount, "2,5");
		click(activity, R.id.btnMakeLink1);
		assertEquals(OFFER, text(activity, R.id.editNormalLink));
	}

	@Test
	public void offerChecksRefuseBadFieldsAndEditsClearTheOffer() {
		NormalLinkActivity activity = offerMade();
		type(activity, R.id.editAmount, "two");
		// Editing a field clears the offer at once, before any click.
		assertEquals("", text(activity, R.id.editNormalLink));
		click(activity, R.id.btnMakeLink1);
		assertEquals("Check your input", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(activity, R.id.editNormalLink));

		type(activity, R.id.editAmount, "3");
		type(activity, R.id.editItem, "");
		click(activity, R.id.btnMakeLink1);
		// An empty item name shows its own toast and then the general one, so both are checked.
		assertTrue(ShadowToast.showedToast("You did not enter item name"));
		assertEquals("Check your inputs", ShadowToast.getTextOfLatestToast());

		type(activity, R.id.editItem, "Pen");
		type(activity, R.id.editEmail, "");
		click(activity, R.id.btnMakeLink1);
		assertTrue(ShadowToast.showedToast("You did not enter valid email"));
		// An empty address is refused too, and no offer is written.
		assertEquals("", text(activity, R.id.editNormalLink));
	}

	@Test
	public void openOfferViewsTheOfferText() {
		NormalLinkActivity activity = launch();
		click(activity, R.id.btnOpenBrowser);
		// Opening without an offer only warns. After offerMade, it starts a view intent whose data
		// is the offer text.
		assertEquals("CREATE an offer before testing", ShadowToast.getTextOfLatestToast());

		activity = offerMade();
		click(activity, R.id.btnOpenBrowser);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(OFFER, view.getDataString());
	}

	@Test
	public void copyPutsTheOfferOnTheClipboard() {
		NormalLinkActivity activity = launch();
		menu(activity, R.id.izb_copy);
		assertEquals("CREATE an offer before copying", ShadowToast.getTextOfLatestToast());

		activity = offerMade();
		menu(activity, R.id.izb_copy);
		// Copy likewise warns when there is no offer, and otherwise puts the offer text on the
		// clipboard.
		assertEquals("Copied (simple)", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(OFFER, clipboard.getText().toString());
	}

	@Test
	public void backClearsTheFieldsThenExits() {
		NormalLinkActivity activity = offerMade();
		// The first back press clears item and address and shows a hint, but the screen stays
		// open. Only the second press finishes it.
		activity.onBackPressed();
		assertEquals("", text(activity, R.id.editItem));
		assertEquals("", text(activity, R.id.editEmail));
		assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuOpensSubscriptionAboutAndHelp() {
		NormalLinkActivity activity = launch();
		// Each menu item starts its screen, and follow takes the intent each one queued.
		menu(activity, R.id.izb_subs);
		assertTrue(Screens.follow(activity) instanceof SubLinkActivity);
		menu(activity, R.id.izb_about);
		assertTrue(Screens.follow(activity) instanceof AboutBox1);
		menu(activity, R.id.izb_help);
		assertTrue(Screens.follow(activity) instanceof StepByStep);
	}
}
