/*
 * Tests saving offers to ItemDatabase and the menu dialogs that list, reload and delete them, on
 * both link screens. saveOffer fills the main screen with an address derived from the item name
 * and saves through the menu. listed opens a menu item and returns the labels of the latest alert
 * dialog, and pick clicks one of those labels. rows reads the table directly through a separate
 * ItemDatabase.
 */
package com.tortavik.photomakemoney;

import static com.tortavik.photomakemoney.Screens.menu;
import static com.tortavik.photomakemoney.Screens.select;
import static com.tortavik.photomakemoney.Screens.text;
import static com.tortavik.photomakemoney.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Spinner;

import com.tortavik.cryptomakemoney.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SavedOffersTest {

	static void saveOffer(NormalLinkActivity activity, String item, String amount, int currency) {
		// Currency is a spinner position: on this screen, 0 is USD and 3 is BTC.
		select(activity, R.id.spinnerCurrency, currency);
		type(activity, R.id.editEmail, "addr-" + item);
		type(activity, R.id.editItem, item);
		type(activity, R.id.editAmount, amount);
		menu(activity, R.id.izb_save);
	}

	static NormalLinkActivity twoSaved() {
		NormalLinkActivity activity = Screens.launch();
		saveOffer(activity, "Pen", "2.5", 0);
		saveOffer(activity, "Ink", "4", 3);
		return activity;
	}

	static String[] listed(Activity activity, int menuId) {
		menu(activity, menuId);
		// Takes the items of the most recent alert dialog, which the menu click just showed.
		CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
		String[] labels = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			labels[i] = items[i].toString();
		}
		return labels;
	}

	static void pick(int index) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		// Idles so the work the dialog click triggers has run before the test reads the screen.
		Screens.idle();
	}

	static void confirmDeleteAll(Activity activity, int menuId) {
		menu(activity, menuId);
		// Presses the dialog's positive button, which confirms the delete.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
	}

	static ArrayList<ItemRecord> rows(Activity activity) {
		ItemDatabase database = new ItemDatabase(activity);
		// The helper opens its own connection and closes it in finally, so each call reads the
		// table as it stands.
		try {
			return database.getAllItems();
		} finally {
			database.close();
		}
	}

	@Test
	public void saveStoresTheOffer() {
		NormalLinkActivity activity = Screens.launch();
		saveOffer(activity, "Pen", "2.5", 3);
		assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
		ItemRecord row = rows(activity).get(0);
		// The row holds the values typed and the currency shown on the spinner.
		assertEquals("addr-Pen Pen 2.5 BTC", row.getEmail() + " " + row.getItemName() + " " + row.getAmount() + " " + row.getCurrency());
	}

	@Test
	public void viewListsSavedOffersAndAPickRefillsTheScreen() {
		NormalLinkActivity activity = twoSaved();
		// Labels read item, amount and currency, in saved order, and nothing is filled until a
		// pick.
		assertEquals("Pen 2.5 USD|Ink 4 BTC", String.join("|", listed(activity, R.id.izb_view1)));
		assertEquals("", text(activity, R.id.editItem));
		pick(1);
		assertEquals("addr-Ink", text(activity, R.id.editEmail));
		assertEquals("Ink", text(activity, R.id.editItem));
		assertEquals("4", text(activity, R.id.editAmount));
		// The pick restores the currency spinner as well as the text fields.
		assertEquals("BTC", ((Spinner) activity.findViewById(R.id.spinnerCurrency)).getSelectedItem());
	}

	@Test
	public void deleteOneRemovesOnlyThePickedOffer() {
		NormalLinkActivity activity = twoSaved();
		listed(activity, R.id.izb_deleteone);
		pick(0);
		assertEquals(1, rows(activity).size());
		assertEquals("Ink", rows(activity).get(0).getItemName());
	}

	@Test
	public void deleteAllEmptiesTheTableAfterYes() {
		NormalLinkActivity activity = twoSaved();
		confirmDeleteAll(activity, R.id.izb_deleteall);
		assertEquals("Deleted all!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(activity).size());
	}

	@Test
	public void anOfferSavedOnTheMainScreenFillsTheSubscriptionScreen() {
		NormalLinkActivity main = Screens.launch();
		saveOffer(main, "Pen", "2", 0);
		menu(main, R.id.izb_subs);
		SubLinkActivity activity = (SubLinkActivity) Screens.follow(main);
		// Week is chosen before the pick, and picking a row saved on the main screen leaves the
		// cycle spinner on it.
		select(activity, R.id.spinnerCycle3, 3);

		// A row saved on the main screen appears in the subscription screen's list too.
		assertEquals("Pen 2 USD", String.join("|", listed(activity, R.id.izb_view2)));
		pick(0);
		assertEquals("addr-Pen", text(activity, R.id.editEmail2));
		assertEquals("Pen", text(activity, R.id.editItem2));
		assertEquals("2", text(activity, R.id.editAmount2));
		assertEquals("Week", ((Spinner) activity.findViewById(R.id.spinnerCycle3)).getSelectedItem());
	}

	@Test
	public void subscriptionScreenSavesViewsAndDeletes() {
		SubLinkActivity activity = SubLinkActivityTest.linkMade();
		menu(activity, R.id.izb_save2);
		assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
		// The second save changes cycle, item name and count, and keeps the other fields from
		// linkMade.
		select(activity, R.id.spinnerCycle3, 3);
		type(activity, R.id.editItem2, "Mail");
		type(activity, R.id.editCycleNumber, "2");
		menu(activity, R.id.izb_save2);

		assertEquals("Web hosting? 5 GBP|Mail 5 GBP", String.join("|", listed(activity, R.id.izb_view2)));
		pick(0);
		assertEquals("Web hosting?", text(activity, R.id.editItem2));
		assertEquals("7", text(activity, R.id.editItemNumber2));
		// Picking the first row restores item number, cycle count and cycle as they were first
		// saved.
		assertEquals("3", text(activity, R.id.editCycleNumber));
		assertEquals("Year", ((Spinner) activity.findViewById(R.id.spinnerCycle3)).getSelectedItem());

		listed(activity, R.id.izb_deleteone2);
		pick(0);
		assertEquals("Mail", rows(activity).get(0).getItemName());
		confirmDeleteAll(activity, R.id.izb_deleteall2);
		assertEquals("Deleted all!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(activity).size());
	}
}
