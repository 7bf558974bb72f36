/*
 * Opens the tip image list from a home tile for a signed-in user and checks both the mode sent to
 * get_link.php and what the list shows. The tip-3 tile asks for upgame and gets two images, and
 * tapping one opens it full-size in a zoomable PhotoView dialog. The official-paper tile asks for
 * kaliyan and shows the no-data notice.
 */
package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.selvefen.office.activity.LoadImageList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class LoadImageListTest extends JobTestBase {

    /** Home → a tip tile, signed in. */
    private LoadImageList tips(int tile) throws Exception {
        signInKnownUser("tips", 0);
        MainActivity main = start(MainActivity.class);
        main.findViewById(tile).performClick();
        // The tile's intent is only recorded by Robolectric, so the list screen is started here
        // from that intent.
        return start(LoadImageList.class, nextStarted(main));
    }

    private static String lastAskedMode() throws Exception {
        List<JSONObject> asked = server.received("get_link.php");
        // received lists the get_link.php requests in order, so the last one's data field is the
        // mode the newest screen asked for.
        return asked.get(asked.size() - 1).getString("data");
    }

    @Test
    public void threeUpTipsOpenFullScreenInAZoomableView() throws Exception {
        LoadImageList tips = tips(R.id.tip3Id);
        RecyclerView grid = tips.findViewById(R.id.tipview);
        // The grid fills after the server replies; two children means both tip images are bound.
        waitUntil("the tip images", () -> grid.getChildCount() == 2);
        assertEquals("upgame", lastAskedMode());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView full = dialog.findViewById(R.id.dialog_imageview);
        assertTrue(full instanceof PhotoView);
        // The full-size image loads after the dialog is shown, so its drawable is polled.
        waitUntil("the full-size tip-3up-2.png", () -> full.getDrawable() != null);
        assertEquals(View.GONE, tips.findViewById(R.id.nodata).getVisibility());
    }

    @Test
    public void aModeWithoutTipsSaysNoData() throws Exception {
        LoadImageList tips = tips(R.id.officialPaperId);
        waitUntil("the no-data notice", () -> screen(tips).contains("No Data"));
        assertEquals("kaliyan", lastAskedMode());
    }
}
