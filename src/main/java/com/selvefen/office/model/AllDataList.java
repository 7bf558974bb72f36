/*
 * Wraps a list of strings read back through a getter; the list is kept by reference, and the
 * no-argument constructor leaves it null.
 */
package com.selvefen.office.model;

import java.util.List;

public class AllDataList {
 List<String> allDataList;

    public AllDataList(){

    }
    public AllDataList(List<String> allDataList) {
        this.allDataList = allDataList;
    }

    public List<String> getAllDataList() {
        return allDataList;
    }
}
