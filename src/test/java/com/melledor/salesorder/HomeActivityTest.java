/*
 * Drives the dashboard after sign-in: its title and update-check dialog, the drawer entries for
 * about, settings and logout, and the cards that open each screen. Cards need the chosen company's
 * data to be stored first, so the same clicks are checked both with and without signInWithCompany.
 * drawer fires a menu item as if it were tapped.
 */
package com.melledor.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.melledor.salesorder.Activity.CustomerActivity;
import com.melledor.salesorder.Activity.PriceListActivity;
import com.melledor.salesorder.Activity.SalesorderActivity;
import com.melledor.salesorder.Activity.StockSummaryActivity;
import com.melledor.salesorder.Sharepreference.Session;

import org.junit.Test;

public class HomeActivityTest extends AppTestBase {

    static void drawer(HomeActivity home, int item) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void dashboardShowsItsTitleTheUpdateCheckAndOpensAboutFromTheDrawer() throws Exception {
        HomeActivity home = signIn();
        assertEquals("Dashboard", home.getSupportActionBar().getTitle());
        // The update check shows its dialog as soon as the dashboard opens.
        assertTrue(message().startsWith("You have the latest version available"));

        drawer(home, R.id.nav_aboutus);
        AboutUsActivity about = follow(home, AboutUsActivity.class);
        // The label reads the installed versionName.
        assertEquals("Version 1.0", text(about.findViewById(R.id.about_version)));
    }

    @Test
    public void cardsAskForCompanyDataWhoseOkOpensTheCompanyPicker() throws Exception {
        HomeActivity home = signIn();
        // With no company chosen, every one of these cards answers with the same dialog instead of
        // opening a screen.
        for (int card : new int[]{R.id.pricelayout, R.id.stocklayout, R.id.salesorderlayout, R.id.customerlayout}) {
            home.findViewById(card).performClick();
            assertEquals("Please Sync Company Data", message());
        }
        home.findViewById(R.id.viewsalesorderlayout).performClick();
        // The view-orders card checks for stored orders, and there are none.
        assertEquals("No Order Found", message());

        dialog().findViewById(R.id.buttonOk).performClick();
        // Ok on that dialog opens the company picker after a background wait, so the test polls
        // for its list.
        waitFor(() -> dialog().findViewById(R.id.list_view) != null);
        ListView companies = dialog().findViewById(R.id.list_view);
        assertEquals(2, companies.getCount());
        assertEquals("Melledor Trading", companies.getItemAtPosition(0));
        // Nothing was started, because the picker is a dialog on the dashboard.
        assertTrue(shadowOf(home).getNextStartedActivity() == null);
    }

    @Test
    public void cardsOpenTheirScreensOnceCompanyDataIsStored() throws Exception {
        HomeActivity home = signInWithCompany();
        // An order is stored so that the view-orders card has something to open.
        storeOrder("SO/00001/2026", TODAY, "Al Noor Stores", "NO");
        Object[][] cards = {{R.id.pricelayout, PriceListActivity.class}, {R.id.stocklayout, StockSummaryActivity.class},
                {R.id.salesorderlayout, SalesorderActivity.class}, {R.id.customerlayout, CustomerActivity.class},
                {R.id.viewsalesorderlayout, com.melledor.salesorder.Activity.ViewSalesOrderActivity.class}};
        // getNextStartedActivity consumes each start, so every card is matched against its own
        // intent.
        for (Object[] card : cards) {
            home.findViewById((Integer) card[0]).performClick();
            assertEquals(((Class<?>) card[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void settingsStoreOneStartingNumberPerUserAndCompany() throws Exception {
        HomeActivity home = signInWithCompany();
        // Saving twice must update the single row for CMP-001 and U101, leaving the later number,
        // 500.
        for (String number : new String[]{"100", "500"}) {
            drawer(home, R.id.settings);
            Dialog settings = dialog();
            ((TextView) in(settings, R.id.salesono)).setText(number);
            in(settings, R.id.btn_ok).performClick();
            // Ok closes the settings dialog.
            assertFalse(settings.isShowing());
        }
        Cursor start = db.gettaxstartnumbersalesorder("CMP-001", "U101");
        assertEquals(1, start.getCount());
        start.moveToFirst();
        assertEquals("500", start.getString(0));
    }

    @Test
    public void logoutRemovesTheUsersCompaniesAndExitAsksFirst() throws Exception {
        HomeActivity home = signIn();
        home.onBackPressed();
        AlertDialog exit = (AlertDialog) dialog();
        assertEquals("Are you sure you want to exit?", message());
        // Confirming exit logs the session out and returns to sign-in, but keeps the user's two
        // stored companies.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new Session(app).isLoggedIn());
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(2, db.get_companylist("U101").getCount());

        home = signIn();
        // Logout from the drawer, unlike exit, also deletes the user's companies.
        drawer(home, R.id.nav_logout);
        assertEquals(0, db.get_companylist("U101").getCount());
        assertFalse(new Session(app).isLoggedIn());
        follow(home, LoginActivity.class);
    }
}
