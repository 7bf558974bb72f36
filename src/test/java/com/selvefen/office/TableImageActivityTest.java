/*
 * Starts TableImageActivity directly and checks that its visible text includes "Lottery Table".
 */
package com.selvefen.office;

import static org.junit.Assert.assertTrue;

import com.selvefen.office.activity.TableImageActivity;

import org.junit.Test;

public class TableImageActivityTest extends JobTestBase {

    @Test
    public void showsTheLotteryTablePage() {
        TableImageActivity page = start(TableImageActivity.class);
        assertTrue(screen(page), screen(page).contains("Lottery Table"));
    }
}
