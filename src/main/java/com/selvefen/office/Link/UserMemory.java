/*
 * Reads one value from the private "user" preferences; a key that was never saved gives an empty
 * string.
 */
package com.selvefen.office.Link;

import android.content.Context;

public class UserMemory {

    public static String GIVE(String key, Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getString(key, "");
    }
}
