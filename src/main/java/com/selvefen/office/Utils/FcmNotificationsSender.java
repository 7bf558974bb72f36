/*
 * Builds an FCM notification and posts it with Volley. The constructor only stores its arguments.
 * SendNotifications turns them into a JSON body {to, notification:{title, body}}, adds the stored
 * key as an Authorization header and queues one POST on a new queue. It returns before any reply
 * arrives.
 */
package com.selvefen.office.Utils;

import android.app.Activity;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.selvefen.office.Link.Link;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one notification to one device token through FCM's HTTP send (Link.FCM_SEND),
 * authorised with the key MainActivity saves in SharedPreferences "FCM" under "key".
 */
public class FcmNotificationsSender {
    private String userFcmToken;
    private String title;
    private String body;
    private Context mContext;
    private Activity mActivity;

    public FcmNotificationsSender(String userFcmToken, String title, String body, Context mContext, Activity mActivity) {
        this.userFcmToken = userFcmToken;
        this.title = title;
        this.body = body;
        this.mContext = mContext;
        this.mActivity = mActivity;
    }

    public void SendNotifications() {
        // A new queue is built on every call from mActivity, so that field must be non-null;
        // mContext is used only to read the key.
        RequestQueue requestQueue = Volley.newRequestQueue(mActivity);
        JSONObject mainObj = new JSONObject();
        try {
            mainObj.put("to", userFcmToken);
            JSONObject notiObject = new JSONObject();
            notiObject.put("title", title);
            notiObject.put("body", body);
            mainObj.put("notification", notiObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key is read when sending rather than in the constructor, so the value most recently
        // saved under FCM/key is the one used.
        final String key = mContext.getSharedPreferences("FCM", Context.MODE_PRIVATE).getString("key", "");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Link.FCM_SEND, mainObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            // Volley calls this while building the request; the JSON content type matches the body
            // that JsonObjectRequest sends.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("Content-Type", "application/json");
                header.put("Authorization", "key=" + key);
                return header;
            }
        };
        requestQueue.add(request);
    }
}
