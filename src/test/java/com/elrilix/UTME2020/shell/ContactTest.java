/*
 * Sends the contact form from MainActivity to the local ApiServer and checks both what the server
 * receives and what the form shows. contact opens the form from the navigation drawer, fills in
 * both fields and presses Send. status then waits for the status line and returns its text.
 */
package com.elrilix.UTME2020.shell;

import static com.elrilix.UTME2020.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.R;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** S14: the contact form. (S13, the in-app web page, is in HomeTest: its only sender is there.) */
@RunWith(RobolectricTestRunner.class)
public class ContactTest extends ShellBase {

    private View contact(MainActivity main, String reason, String message) throws Exception {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.navigation_contact_us, 0);
        // Waits until navigation has reached the contact destination and its fragment has a view;
        // the fields cannot be found before that.
        View form = await(() -> dest(main) == R.id.navigation_contact_us ? shown(main).getView() : null);
        ((EditText) form.findViewById(R.id.reasonEt)).setText(reason);
        ((EditText) form.findViewById(R.id.messageEt)).setText(message);
        form.findViewById(R.id.sendBtn).performClick();
        return form;
    }

    private static String status(View form) throws Exception {
        TextView status = form.findViewById(R.id.statusTv);
        // The status line stays hidden until a send ends, so waiting for it to be VISIBLE waits
        // for the outcome.
        return await(() -> status.getVisibility() == View.VISIBLE ? status.getText().toString() : null);
    }

    @Test
    public void contactMessageReachesTheServer() throws Exception {
        View form = contact(home(), "Content", "Please add more physics questions");
        assertEquals("Your message has been sent.", status(form));
        // The first body posted to user/feedback; the email field comes from the current user,
        // since the form has no email field.
        JsonObject sent = server.received("user/feedback").get(0);
        assertEquals("Content", sent.get("reason").getAsString());
        assertEquals("Please add more physics questions", sent.get("message").getAsString());
        assertEquals("ada@example.com", sent.get("email").getAsString());
        // A successful send clears the message field.
        assertEquals("", ((EditText) form.findViewById(R.id.messageEt)).getText().toString());
    }

    @Test
    public void contactRefusesAnEmptyMessageAndReportsAFailedSend() throws Exception {
        MainActivity main = home();
        // A message of a single space counts as empty and only raises a toast.
        View form = contact(main, "Content", " ");
        assertEquals("Please write your message", ShadowToast.getTextOfLatestToast());
        // Closing the server makes the next send fail.
        server.close();
        ((EditText) form.findViewById(R.id.messageEt)).setText("Hello");
        form.findViewById(R.id.sendBtn).performClick();
        assertTrue(!status(form).equals("Your message has been sent."));
        // A failed send keeps the typed message, and the server has recorded nothing.
        assertEquals("Hello", ((EditText) form.findViewById(R.id.messageEt)).getText().toString());
        assertTrue(server.received("user/feedback").isEmpty());
    }
}
