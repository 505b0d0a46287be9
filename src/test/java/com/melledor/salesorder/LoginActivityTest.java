/*
 * Drives the login screen through Robolectric against the test base's database and server replies.
 * The first test signs in and checks what is stored: the user id, the session, the user's
 * companies and the title of the dashboard. It also checks that a later start skips the form. The
 * second test walks the checks in order, from empty fields to a wrong password, and shows that
 * nothing is stored when login is refused.
 */
package com.melledor.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.melledor.salesorder.Sharepreference.Session;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void signInStoresTheUsersCompaniesAndOpensTheDashboard() throws Exception {
        // A stale company row for the same user id is seeded first, so the test can show that
        // sign-in deletes the user's old companies rather than adding to them.
        db.insertuserdetails(new com.melledor.salesorder.Model.UserDetails("salesman1", "U101", "Old", "X", "", "Gone Co", "OLD"));
        HomeActivity home = signIn();

        assertEquals("U101", app.getSharedPreferences("login", Context.MODE_PRIVATE).getString("UserId", ""));
        assertTrue(new Session(app).isLoggedIn());
        // the user's old rows are replaced by the two companies of the reply
        assertEquals(2, db.get_companylist("U101").getCount());
        assertEquals(0, db.get_companyguid("Gone Co").getCount());
        assertEquals("Dashboard", home.getSupportActionBar().getTitle());

        // signed in already: the next start goes straight to the dashboard
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With an active session, a fresh LoginActivity finishes at once and starts HomeActivity
        // instead of showing the form.
        assertTrue(again.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = login.findViewById(R.id.username);
        EditText password = login.findViewById(R.id.password);

        // Only the user name gets an error while both fields are empty; the password is checked
        // once a name is present.
        login.findViewById(R.id.login).performClick();
        assertEquals("Enter User Name", user.getError().toString());

        user.setText("salesman1");
        login.findViewById(R.id.login).performClick();
        assertEquals("Enter Password", password.getError().toString());

        password.setText("wrong");
        login.findViewById(R.id.login).performClick();
        // The credential check reports through a toast that is not there right after the click, so
        // the test waits for it.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid User Name or Password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // After a refusal the screen stays open, there is no session, no activity is started and
        // no companies are stored for U101.
        assertFalse(new Session(app).isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, db.get_companylist("U101").getCount());
    }
}
