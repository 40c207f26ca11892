package com.free.easymoney;

import android.app.Activity;
import android.os.Bundle;

import com.free.easymoney.view.BorrowPromptlyDialog;

/**
 * Launcher: opens the dialog on its password panel and dims the window behind it.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BorrowPromptlyDialog dialog = new BorrowPromptlyDialog(this);
        dialog.setType(0);
        dialog.show();
        // Dims this activity's window behind the dialog, as MainActivityTest checks.
        dialog.setWindowAlpa(true);
    }
}
