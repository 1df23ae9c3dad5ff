/*
 * Drives one case's memos through Robolectric from a logged-in, synced home screen. It opens the
 * memos list, adds a memo, edits it, and checks both the list rows and the case's stored memos.
 * The list view is fetched once and read again by each check, so rows built after the add and the
 * update are seen through the same ListView. The steps must run in this order: the edit looks up
 * the row added earlier, and the final sync uploads the memo created in the same test.
 */
package com.gallerex.dharani.android.presentationlayer;

import static com.gallerex.dharani.android.presentationlayer.CaseRecords.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.datalayer.Memo.clsMemo;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.MemosListScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Memos of a case: list, add, update, and the upload of the new memo. */
@RunWith(RobolectricTestRunner.class)
public class MemosScreensTest {

    /**
     * Id of each row's memo text view. It is used both to assert the seed row and to find rows by
     * their text.
     */
    private static final int TEXT = R.id.memoslistscreen_content_row_memo_text_txtview;

    @Test
    public void addListAndUpdateAMemo() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        MemosListScreen list = openList(home, MemosListScreen.class, carter());
        ListView memos = list.findViewById(R.id.memoslistscreen_memosLV);
        check("the seed memo is listed", () -> rows(memos).size() == 1
                && text(rows(memos).get(0), TEXT).equals("Client prefers to be reached by email."));

        tap(list, "Add");
        AddMemoScreen add = (AddMemoScreen) TestApp.next(list);
        assertEquals("the case's access level is preselected", "Staff", text(add.findViewById(android.R.id.content), R.id.addMemoAccessLevelEditText));
        ((EditText) add.findViewById(R.id.memoEdtTxt)).setText("Call the clerk on Monday");
        add.findViewById(R.id.AddmemoButton).performClick();
        closeInto(add, list);
        check("the new memo is listed", () -> row(memos, "Call the clerk on Monday") != null);

        row(memos, "Call the clerk on Monday").findViewById(R.id.memoslistscreen_content_row_memo_edit_button).performClick();
        UpdateMemoScreen update = (UpdateMemoScreen) TestApp.next(list);
        EditText text = update.findViewById(R.id.memo_memoEdttxt);
        // The update form must open filled with the memo's current text.
        assertEquals("Call the clerk on Monday", text.getText().toString());
        text.setText("Call the clerk on Tuesday");
        TestApp.touchAddsNoLayoutListener(text);
        update.findViewById(R.id.memo_updatememoButton).performClick();
        closeInto(update, list);
        // A size of 2 shows that the update replaced the added memo's text rather than adding a
        // third row beside the seed memo.
        check("the updated memo is listed", () -> row(memos, "Call the clerk on Tuesday") != null && rows(memos).size() == 2);

        clsMemo stored = memo("Call the clerk on Tuesday");
        assertEquals(20, (int) stored.getMemoAccessLevelID());
        // Waits through a sync until the memo has a positive server ID; only then is its upload
        // pending flag expected to be cleared.
        sync(home, () -> memo("Call the clerk on Tuesday").getMemoID() > 0);
        assertFalse(memo("Call the clerk on Tuesday").getIsMemoUploadPending());
    }

    /**
     * Returns null instead of failing, so check can keep polling while the row is not yet shown.
     */
    private static View row(ListView list, String memo) {
        for (View r : rows(list)) if (text(r, TEXT).equals(memo)) return r;
        return null;
    }

    /**
     * Reads the stored memo from the case records rather than from the list, and throws
     * AssertionError when no memo has exactly this text.
     */
    private static clsMemo memo(String text) {
        for (clsMemo m : carter().getCaseMemos()) if (text.equals(m.getMemoText())) return m;
        throw new AssertionError("no stored memo " + text);
    }
}
