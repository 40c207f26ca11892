/*
 * Drives BorrowPromptlyDialog inside a plain Robolectric activity, mostly one panel type per test,
 * and checks which panel is visible, what text it shows and which listener callbacks its buttons
 * fire. Each test registers the shared Recorder for the listener it needs. Recorder appends one
 * name per callback to calls, so the assertions compare the exact sequence. The open, click and
 * dismiss helpers each drain the main looper afterwards, so posted work and toasts are visible to
 * the next assertion. Toasts are read through ShadowToast, and password input goes through the
 * grid view found inside the dialog.
 */
package com.free.easymoney.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.free.easymoney.R;
import com.jungly.gridpasswordview.GridPasswordView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BorrowPromptlyDialogTest {

    /** Panel ids in type order 0 to 5. */
    private static final int[] PANELS = {R.id.promptly_input_pwdLayout, R.id.promptly_ifsetpwd_layout,
            R.id.promptly_nologin_pwdLayout, R.id.promptly_noaut_layout, R.id.promptly_cost_Layout,
            R.id.promptly_limit_Layout};

    /**
     * Host for the dialog. setUp builds it through setup(), so it is created, resumed and visible,
     * with a window whose attributes the alpha test reads.
     */
    private Activity activity;
    private BorrowPromptlyDialog dialog;
    /**
     * Callbacks in arrival order, appended by the inner Recorder. JUnit makes a fresh test
     * instance for each test method, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new BorrowPromptlyDialog(activity);
    }

    @Test
    public void setTypeShowsOnlyItsPanel() {
        // A type is set once before the first lookup. firstPanel is checked at the end with
        // assertSame, which shows that later setType calls keep the same panel view rather than
        // replacing it.
        dialog.setType(0);
        View firstPanel = dialog.findViewById(PANELS[0]);
        for (int type = 0; type < PANELS.length; type++) {
            dialog.setType(type);
            assertOnlyVisible(type);
        }
        assertSame(firstPanel, dialog.findViewById(PANELS[0]));

        // For out-of-range types the test expects panel 5, the last one the loop showed, to remain
        // the only visible panel for both 6 and -1.
        dialog.setType(6);
        assertOnlyVisible(5);
        dialog.setType(-1);
        assertOnlyVisible(5);
    }

    @Test
    public void setPasswordPromptReportsCloseAndSet() {
        dialog.setOnDialogIfSetPwdListener(recorder);
        open(1);
        // Cancel and close on this panel both report close_onClick, and set reports setPwdClick,
        // giving close, close, setPwd.
        click(R.id.promptly_ifsetpwd_cancle);
        click(R.id.promptly_ifsetpwd_close);
        click(R.id.promptly_ifsetpwd_set);
        assertEquals(Arrays.asList("close", "close", "setPwd"), calls);
    }

    @Test
    public void noLoginShowsContentAndReportsCloseAndLogin() {
        dialog.setOnDialogNoLoginListener(recorder);
        open(2);
        dialog.setContent("Silakan masuk dulu", "Masuk sekarang");
        assertEquals("Silakan masuk dulu", text(R.id.promptly_nologin_content));
        assertEquals("Masuk sekarang", text(R.id.promptly_nologin_submit));
        click(R.id.promptly_nologin_close);
        click(R.id.promptly_nologin_submit);
        assertEquals(Arrays.asList("close", "goLogin"), calls);
    }

    @Test
    public void noAuthorizationReportsGo() {
        dialog.setOnDialogNoAUTListener(recorder);
        open(3);
        click(R.id.promptly_noaut_go);
        assertEquals(Arrays.asList("goAUT"), calls);
    }

    @Test
    public void costShowsRatesAsPercentAndBothButtonsClose() {
        dialog.setOnDialogCostListener(recorder);
        open(4);
        // Rates are shown as percentages: 0.0123 reads as 1.23% and 0.005 as 0.5%, with no
        // trailing zero. Checking with endsWith and a leading space leaves any label before the
        // number unchecked.
        dialog.setValue(0.0123, 0.005);
        assertTrue(text(R.id.promptly_cost_one).endsWith(" 1.23%"));
        assertTrue(text(R.id.promptly_cost_three).endsWith(" 0.5%"));
        // Both cost buttons report close_onClick, so the list gets close twice.
        click(R.id.promptly_cost_close);
        click(R.id.promptly_cost_submit);
        assertEquals(Arrays.asList("close", "close"), calls);
    }

    @Test
    public void limitShowsContentAndReportsCloseAndGo() {
        dialog.setOnDialogLimitListener(recorder);
        open(5);
        dialog.setLimitContent("Batas pinjaman tercapai", "Lanjut");
        assertEquals("Batas pinjaman tercapai", text(R.id.promptly_limit_content));
        assertEquals("Lanjut", text(R.id.promptly_limit_submit));
        click(R.id.promptly_limit_close);
        click(R.id.promptly_limit_submit);
        assertEquals(Arrays.asList("close", "go"), calls);
    }

    @Test
    public void windowAlphaDimsAndRestoresActivityWindow() {
        open(0);
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        assertEquals(1.0f, attributes.alpha, 0f);

        // idleFor moves the main looper clock forward one second, so any change the dialog posts
        // or spreads over time has finished before the window is read. Dimming sets
        // FLAG_DIM_BEHIND and alpha 0.5.
        dialog.setWindowAlpa(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        attributes = activity.getWindow().getAttributes();
        assertTrue((attributes.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
        assertEquals(0.5f, attributes.alpha, 0f);

        // Passing false brings alpha back to 1.0. The dim flag is not checked after this.
        dialog.setWindowAlpa(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1.0f, activity.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void submitWithoutSixCharactersShowsFormatToast() {
        dialog.setOnDialogInputListener(recorder);
        open(0);
        // Submitting with nothing typed, and then with five digits, shows the format toast each
        // time. That gives two toasts in all, and neither submit reaches the listener.
        click(R.id.promptly_input_submit);
        assertEquals("Format kata sandi salah", ShadowToast.getTextOfLatestToast());
        type("12345");
        click(R.id.promptly_input_submit);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(Arrays.asList(), calls);
    }

    @Test
    public void typedPasswordIsReportedAndSubmitted() {
        dialog.setOnDialogInputListener(recorder);
        open(0);
        // Six digits followed by submit yield getPwd:123456 and then next, with no toast. Close
        // and forget then report in click order.
        type("123456");
        click(R.id.promptly_input_submit);
        click(R.id.promptly_input_close);
        click(R.id.promptly_input_forget);
        assertEquals(Arrays.asList("getPwd:123456", "next", "close", "forget"), calls);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void dismissEmptiesGridOnlyInPasswordType() {
        dialog.setOnDialogInputListener(recorder);
        open(0);
        type("123456");
        // The first dismiss happens while type 1 is set, and the typed digits survive it.
        // Reopening on type 0 and submitting reports them.
        dialog.setType(1);
        dismiss();
        open(0);
        click(R.id.promptly_input_submit);
        assertEquals(Arrays.asList("getPwd:123456", "next"), calls);

        // This dismiss happens while type 0 is set, which the test expects to empty the grid. The
        // next submit adds no calls and shows the format toast.
        dismiss();
        open(0);
        click(R.id.promptly_input_submit);
        assertEquals(Arrays.asList("getPwd:123456", "next"), calls);
        assertEquals("Format kata sandi salah", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clicksWithoutListenersDoNothing() {
        // Three digits are too few, yet with no input listener the test expects submit to show no
        // toast. findViewById and performClick also reach buttons of hidden panels, so every
        // listed button is clicked even though only panel 0 is shown.
        open(0);
        type("123");
        int[] buttons = {R.id.promptly_input_close, R.id.promptly_input_submit, R.id.promptly_input_forget,
                R.id.promptly_ifsetpwd_close, R.id.promptly_ifsetpwd_cancle, R.id.promptly_ifsetpwd_set,
                R.id.promptly_nologin_close, R.id.promptly_nologin_submit, R.id.promptly_limit_close,
                R.id.promptly_limit_submit, R.id.promptly_noaut_go, R.id.promptly_cost_close,
                R.id.promptly_cost_submit};
        for (int id : buttons) {
            click(id);
        }
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /**
     * setType comes before show, so the dialog opens on that panel. Idling the main looper then
     * runs work posted during show.
     */
    private void open(int type) {
        dialog.setType(type);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void dismiss() {
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling after the click lets any posted work, such as a toast, run before the caller asserts.
     */
    private void click(int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Appends one character per call, so the grid's text watcher sees every intermediate length,
     * as it would during typing.
     */
    private void type(String digits) {
        GridPasswordView grid = dialog.findViewById(R.id.promptly_input_pwd);
        for (char digit : digits.toCharArray()) {
            grid.append(String.valueOf(digit));
        }
    }

    /**
     * Casts to TextView, so the id must name a text view.
     */
    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The message names both the panel and the type, so a failure shows which pair broke.
     */
    private void assertOnlyVisible(int type) {
        for (int i = 0; i < PANELS.length; i++) {
            assertEquals("panel " + i + " for type " + type, i == type ? View.VISIBLE : View.GONE,
                    dialog.findViewById(PANELS[i]).getVisibility());
        }
    }

    /** Records each callback in the order the dialog makes them. */
    private class Recorder implements BorrowPromptlyDialog.onDialogInputListener,
            BorrowPromptlyDialog.onDialogIfSetPwdListener, BorrowPromptlyDialog.onDialogNoLoginListener,
            BorrowPromptlyDialog.onDialogLimitListener, BorrowPromptlyDialog.onDialogNoAUTListener,
            BorrowPromptlyDialog.onDialogCostListener {

        /**
         * One close_onClick serves every listener interface that declares it, so a close entry
         * does not say which panel's button fired.
         */
        @Override
        public void close_onClick() {
            calls.add("close");
        }

        @Override
        public void next_onClick() {
            calls.add("next");
        }

        @Override
        public void forget_onClick() {
            calls.add("forget");
        }

        /**
         * Keeps the reported password in the entry so tests can check its value.
         */
        @Override
        public void getPwdClick(String pwd) {
            calls.add("getPwd:" + pwd);
        }

        @Override
        public void setPwdClick() {
            calls.add("setPwd");
        }

        @Override
        public void goLoginClick() {
            calls.add("goLogin");
        }

        @Override
        public void goClick() {
            calls.add("go");
        }

        @Override
        public void goAUTClick() {
            calls.add("goAUT");
        }
    }
}
