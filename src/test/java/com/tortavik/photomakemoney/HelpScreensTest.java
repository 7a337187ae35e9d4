/*
 * Walks through the help screens. help() opens the hub from the main menu, open clicks a view and
 * starts whatever screen that click requested, and page reads the HTML last loaded into a web
 * view. The tests check which screen each button leads to and a phrase from each page.
 */
package com.tortavik.photomakemoney;

import static com.tortavik.photomakemoney.Screens.click;
import static com.tortavik.photomakemoney.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.tortavik.cryptomakemoney.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

	static StepByStep help() {
		NormalLinkActivity main = Screens.launch();
		Screens.menu(main, R.id.izb_help);
		return (StepByStep) follow(main);
	}

	static Activity open(Activity from, int id) {
		click(from, id);
		return follow(from);
	}

	static String page(Activity activity, int webViewId) {
		return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadData().data;
	}

	/**
	 * Clicking image1 must start a view intent for the store's app-details URL.
	 */
	static void assertOpensStorePage(Activity activity) {
		click(activity, R.id.image1);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
	}

	@Test
	public void helpHubOpensEachScreen() {
		StepByStep help = help();
		// ids and screens are paired by index, so both arrays must keep the same length and order.
		int[] ids = {R.id.btnStep0, R.id.btnStep1, R.id.btnStep2, R.id.btnStep3, R.id.btnQuick,
				R.id.btnCalculator1, R.id.text5};
		Class<?>[] screens = {Step0.class, Step1.class, Step2.class, Step3.class, QuickStart.class,
				Calculator1.class, Todo.class};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(screens[i], open(help, ids[i]).getClass());
		}
	}

	@Test
	public void quickStartShowsItsPagesAndLeadsOn() {
		Activity quick = open(help(), R.id.btnQuick);
		// Quick start loads two web views: a heading page and one that mentions the full version.
		assertTrue(page(quick, R.id.webViewQuick).contains("<h3>Quick start</h3>"));
		assertTrue(page(quick, R.id.webViewQuick1).contains("full version"));
		assertEquals(Step1.class, open(quick, R.id.btnReadMore).getClass());
		assertOpensStorePage(quick);
	}

	@Test
	public void stepsLeadFromStep0ToStep3AndTheCalculator() {
		// Step0's button leads to Step1, and each step's button leads to the next. Step3 also
		// opens the calculator.
		Activity step1 = open(open(help(), R.id.btnStep0), R.id.btnWhatToDo);
		assertTrue(page(step1, R.id.webView1).contains("Step 1"));
		Activity step2 = open(step1, R.id.btnStep2);
		assertTrue(page(step2, R.id.webView2).contains("Step 2"));
		Activity step3 = open(step2, R.id.btnStep3);
		assertTrue(page(step3, R.id.webView3).contains("Step 3"));
		assertTrue(page(step3, R.id.webView31).contains("calculator"));
		assertEquals(Calculator1.class, open(step3, R.id.btnProofs).getClass());
		assertOpensStorePage(step3);
	}

	@Test
	public void todoShowsItsPageAndOkClosesIt() {
		Activity todo = open(help(), R.id.text5);
		// The ad view must be visible on the to-do screen, and OK finishes the screen.
		assertTrue(todo.findViewById(R.id.adView1).isShown());
		assertTrue(page(todo, R.id.webViewToDo).contains("To do"));
		click(todo, R.id.btnOK);
		assertTrue(todo.isFinishing());
	}
}
