/*
 * Holds static settings shared by the app: a server base address, a millisecond delay, share text
 * and link, and an address built on the base.
 */
package pelvalor.paytm.paisa;

 public class AppConstants {
   static String BASE_URL = "http://www.portal.example/pocket/";
    static int DELAY_MS = 5000;

    static String SHARE_MESSAGE = "Hello, look what a beautiful app that I found here:";
    static String SHARE_LINK =
            "https://play.google.com/store/apps/details?id=com.example.app";
    static String RECEIVE_URL = BASE_URL + "receive_req.php";

}
