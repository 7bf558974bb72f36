/*
 * Holds a private timeAndDate string and a dataList that starts empty rather than null; neither
 * has an accessor.
 */
package com.selvefen.office.model;

import java.util.ArrayList;
import java.util.List;

public class Table
{
    private String       timeAndDate;
    private List<String> dataList = new ArrayList<String>();
}
