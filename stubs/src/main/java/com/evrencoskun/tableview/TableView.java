/*
 * Stand-in for TableView (com.evrencoskun.tableview): only the view type that the Lotteryhistory
 * holder declares, inflatable from XML.
 */
package com.evrencoskun.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TableView extends FrameLayout {

    public TableView(Context context) {
        super(context);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
