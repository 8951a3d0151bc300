package com.cyvorio.rc;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.cyvorio.rc.modules.blockade.energy.CardStore;
import com.cyvorio.rc.modules.blockade.energy.SyncManager;
import com.knwbox.rc.stuent.pk.R;

import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the game and mistake tests (seed pupil 10001 on the stand-in server). */
public abstract class GameTestBase extends StartHarness {

    static final String ME = "10001";

    /** Logs in; on this first launch tab 0 shows the newcomer guide, whose OK fetches the config (cards). */
    void loginPastGuide() {
        login(PHONE, PASSWORD);
        waitForPage("MainFragment");
        // The guide lives in a popup window outside the activity's views, hence the search through
        // all windows.
        waitFor(() -> inWindows(R.id.center_ok_layout) != null, "newcomer guide");
        // The guide places its hints once its popup window gets focus.
        inWindows(R.id.center_ok_layout).getRootView().dispatchWindowFocusChanged(true);
        // The hints are placed only after the focus change, so OK is checked for being shown
        // before it is clicked.
        assertTrue(inWindows(R.id.ok_btn).isShown());
        inWindows(R.id.ok_btn).performClick();
    }

    /** A view by id in any window (pages, popups, dialogs). */
    static View inWindows(int id) {
        // The first window root holding the id wins, and the method returns null when no window
        // has it.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View v = root.findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    /** Waits until the app's stamina store holds the server's value. */
    void waitStamina(final int value) {
        // The stamina store is looked up under an app-defined service name, not an Android system
        // service.
        final SyncManager s = (SyncManager) activity.getSystemService("com.cyvorio.wb_manual");
        waitFor(() -> s.getCurrent() == value, "stamina " + value);
    }

    /** Waits until the app's card store holds the server's card count (it comes with the config). */
    void waitCards(final int value) {
        final CardStore c = (CardStore) activity.getSystemService("com.cyvorio.card");
        waitFor(() -> c.getPowerCard() == value, "cards " + value);
    }

    static void confirmDialog() {
        // Only the most recent dialog is clicked; any older dialog left open is not touched.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_confirm).performClick();
    }

    static boolean shows(View v, String text) {
        // A substring match counts only on a shown TextView. Groups are searched depth-first, so a
        // hidden match does not stop the search.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
