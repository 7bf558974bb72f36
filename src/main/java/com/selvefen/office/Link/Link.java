/*
 * Gathers the addresses of every server script the app calls, each one a string made by appending
 * a path to BASE. Callers hand these strings straight to Volley requests as the target; any
 * parameters travel separately in the request.
 */
package com.selvefen.office.Link;

public class Link {

    // The server's base address: a setting (system property "office.server"), by default the server on this machine.
    public static final String BASE = System.getProperty("office.server", "http://127.0.0.1:8080/");

    /**
     * BASE must end with a slash, because every constant appends a bare path; with the default
     * base this one points at the images/ folder on the local server.
     */
    public static final String IMAGEURL = BASE + "images/";

    /**
     * These are not compile-time constants, because BASE is read from a property at run time; each
     * is computed once when Link is first loaded, so setting office.server after that changes
     * nothing.
     */
    public static final String CHECKUSERREGSTER = BASE + "checkuserregster.php";
    public static final String APPUSERDATA = BASE + "appuserdata.php";
    public static final String GET_USERDATA = BASE + "get_userdata.php";
    public static final String GEtLinks = BASE + "get_links.php";
    public static final String GET_RESULT_LIMIT = BASE + "get_result_limit.php";
    public static final String GET_RESULT = BASE + "get_result.php";
    public static final String GET_AWARED = BASE + "get_awared.php";
    public static final String GET_AGET_LIST = BASE + "get_aget_list.php";
    public static final String GET_LINK = BASE + "get_link.php";
    public static final String GET_GAMEINFO = BASE + "get_gameinfo.php";
    public static final String SET_LOYYRY = BASE + "set_loyyry.php";
    public static final String GET_LOTTERY_HISTORY = BASE + "get_lottery_history.php";
    public static final String GET_USER_INFO = BASE + "get_user_info.php";
    public static final String SENDCOIN = BASE + "sendcoin.php";
    public static final String RECHARGE = BASE + "recharge.php";
    public static final String GET_PAYMENT = BASE + "get_payment.php";
    public static final String SET_ORDER = BASE + "set_order.php";
    public static final String SET_WIDROW = BASE + "set_widrow.php";
    public static final String GET_WIDROW_HISTORY = BASE + "get_widrow_history.php";

    public static final String GET_LOTTERY = BASE + "get_lottery.php";
    public static final String GET_COIN = BASE + "get_coin.php";
    public static final String ELECTRICK_BILL = BASE + "electrick_bill.php";
    public static final String SET_VERIFY = BASE + "set_verify.php";

    // FCM's HTTP send, a setting (system property "office.fcm") pointing at the server on this machine too.
    public static final String FCM_SEND = System.getProperty("office.fcm", BASE + "fcm/send");
}
