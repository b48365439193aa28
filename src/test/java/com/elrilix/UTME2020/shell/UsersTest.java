/*
 * Tests the users screen and its add form, starting from ShellBase.home. row polls the list until
 * a row's name contains the given text, which also waits out list refreshes after a tap. current
 * reads the stored current user off the main thread. The tests cover the add form's empty-field
 * toast and save, switching the current user by tapping rows, the refusal to delete the current
 * user, and deleting another user through the confirmation dialog.
 */
package com.elrilix.UTME2020.shell;

import static com.elrilix.UTME2020.TestSupport.await;
import static com.elrilix.UTME2020.TestSupport.background;
import static com.elrilix.UTME2020.TestSupport.suspend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrilix.UTME2020.MainActivity;
import com.elrilix.UTME2020.R;
import com.elrilix.UTME2020.data.entities.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** S10: the users list, switching the current user, deleting one, and the add form. */
@RunWith(RobolectricTestRunner.class)
public class UsersTest extends ShellBase {

    /** The list's row whose name contains the text. */
    private static View row(Fragment users, String name) throws Exception {
        // The RecyclerView is looked up once, and the same view is polled on each retry.
        RecyclerView list = users.requireView().findViewById(R.id.recyclerView);
        return await(() -> {
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView nameTv = list.getChildAt(i).findViewById(R.id.nameTv);
                // Matches by substring and returns the first match. "You (ada)" finds the current
                // user's row and "Bello Bola" another user's row.
                if (nameTv.getText().toString().contains(name)) return list.getChildAt(i);
            }
            return null;
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private User current() throws Exception {
        return background(() -> db().userDao().getCurrentUser());
    }

    @Test
    public void addFormRefusesAnEmptyFieldThenAddsTheUser() throws Exception {
        MainActivity main = home();
        go(main, R.id.navigation_users).requireView().findViewById(R.id.addBtn).performClick();
        View form = await(() -> dest(main) == R.id.navigation_add_user ? shown(main).getView() : null);
        ((EditText) form.findViewById(R.id.surnameEt)).setText("Bello");
        ((EditText) form.findViewById(R.id.emailEt)).setText("bola@example.com");
        ((EditText) form.findViewById(R.id.phoneEt)).setText("08023456789");
        ((EditText) form.findViewById(R.id.usernameEt)).setText("bola");
        // With the first name left empty, save refuses and the toast names that field.
        form.findViewById(R.id.saveBtn).performClick();
        assertEquals("Please provide your firstname", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.firstNameEt)).setText("Bola");
        form.findViewById(R.id.saveBtn).performClick();
        assertEquals("bola has been added", ShadowToast.getTextOfLatestToast());
        // After a successful save the form is cleared, which the emptied username field shows.
        assertEquals("", ((EditText) form.findViewById(R.id.usernameEt)).getText().toString());
        User added = await(() -> query(() -> db().userDao().getUsers()).stream()
                .filter(u -> u.getUsername().equals("bola")).findFirst().orElse(null));
        assertEquals("bola@example.com", added.getEmail());
        // A user added through the form is not made current.
        assertFalse(added.getCurrent());
        nav(main).popBackStack();
        // Back on the list, the new user shows surname first and is labelled Guest.
        assertEquals("Guest", text(row(shown(main), "Bello Bola"), R.id.userTypeTv));
    }

    @Test
    public void switchTheCurrentUserAndDeleteAnother() throws Exception {
        MainActivity main = home();
        // Inserted directly into the database after home is open, so the users screen must load it
        // when opened.
        suspend(c -> db().userDao().insertUser(new User("bola", 2, "Bola", "Bello", "bola@example.com", "08023456789", false, false), c));
        Fragment users = go(main, R.id.navigation_users);
        View admin = row(users, "You (ada)");
        assertEquals("Admin", text(admin, R.id.userTypeTv));
        // The current admin's row has no remove icon.
        assertEquals(View.GONE, admin.findViewById(R.id.removeIv).getVisibility());

        row(users, "Bello Bola").findViewById(R.id.container).performClick();
        // Waiting for the "You (Bola)" label confirms the switch has reached the list before the
        // database is checked.
        row(users, "You (Bola)");
        assertEquals("bola", current().getUsername());
        // the current user can't be deleted
        row(users, "You (Bola)").findViewById(R.id.removeIv).performClick();
        assertEquals("Cannot delete current user", ShadowToast.getTextOfLatestToast());

        // The name text matches the stored lowercase values, surname first.
        row(users, "obi ada").findViewById(R.id.container).performClick();
        row(users, "You (ada)");
        // tapping the current user keeps it shown as current
        ShadowToast.reset();
        row(users, "You (ada)").findViewById(R.id.container).performClick();
        await(ShadowToast::getTextOfLatestToast);
        row(users, "You (ada)");
        assertEquals("ada", current().getUsername());
        row(users, "Bello Bola").findViewById(R.id.removeIv).performClick();
        // The confirmation is taken to be the users screen's first child fragment, which await
        // waits for.
        DialogFragment confirm = await(() -> users.getChildFragmentManager().getFragments().isEmpty() ? null
                : (DialogFragment) users.getChildFragmentManager().getFragments().get(0));
        // Waits for the dialog's view before tapping yes, because the dialog inflates after it is
        // added.
        await(confirm::getView).findViewById(R.id.yesBtn).performClick();
        RecyclerView list = users.requireView().findViewById(R.id.recyclerView);
        // Waits for the adapter to drop to one item, then checks that the database also holds one
        // user.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, background(() -> db().userDao().getUsers()).size());
    }
}
