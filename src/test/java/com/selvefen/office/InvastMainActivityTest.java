/*
 * Opens the investment screen from home for a verified user, then switches the bottom navigation
 * through its four tabs and checks each one's heading. Finally it opens the project and commission
 * introduction screens from the investment screen.
 */
package com.selvefen.office;

import static org.junit.Assert.assertTrue;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selvefen.office.invastsystem.CommissionIntruduction;
import com.selvefen.office.invastsystem.InvastMainActivity;
import com.selvefen.office.invastsystem.ProjectIntroduction;

import org.junit.Test;

public class InvastMainActivityTest extends JobTestBase {

    /**
     * Selecting an item by id fires the same listener a tap would; the tab's content is loaded
     * into the container, so only that view's texts are searched.
     */
    private static void assertTab(InvastMainActivity invest, int item, String shown) {
        ((BottomNavigationView) invest.findViewById(R.id.bottom_nav_view)).setSelectedItemId(item);
        waitUntil("the tab showing " + shown, () -> texts(invest.findViewById(R.id.container)).contains(shown));
    }

    @Test
    public void theFourTabsAndTheIntroductionsOpen() throws Exception {
        // google:invest is the uid that home("invest", ...) signs in. Approval comes first so that
        // the verify status signInKnownUser reads back and saves is the approved one.
        server.approveVerification("google:invest");
        MainActivity home = home("invest", 0);
        home.findViewById(R.id.invast).performClick();
        InvastMainActivity invest = follow(home, InvastMainActivity.class);
        assertTab(invest, R.id.income, "Income");
        assertTab(invest, R.id.commision, "Commission");
        assertTab(invest, R.id.mine, "Mine");
        assertTab(invest, R.id.home, "Project Introduction");

        // The home tab is selected last, so its introduction buttons are the ones on screen to
        // tap.
        invest.findViewById(R.id.project_intruduction).performClick();
        assertTrue(screen(follow(invest, ProjectIntroduction.class)).contains("Project Introduction"));
        invest.findViewById(R.id.commission_introduction).performClick();
        assertTrue(screen(follow(invest, CommissionIntruduction.class)).contains("Commission Introduction"));
    }
}
