/*
 * Launches MainActivity under Robolectric and checks what its onCreate leaves behind: a
 * BorrowPromptlyDialog that is showing, its password panel visible, and the activity window
 * flagged to dim behind.
 */
package com.free.easymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import com.free.easymoney.view.BorrowPromptlyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsPasswordDialogOverDimmedWindow() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // getLatestDialog returns the most recently shown dialog, so this finds the one that
        // onCreate opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BorrowPromptlyDialog);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.promptly_input_pwdLayout).getVisibility());
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
    }
}
