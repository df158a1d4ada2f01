/*
 * Sends a plain GET to a given address and returns the whole response body as text, or null if any
 * step fails. fetchUrl opens the connection and hands its buffered stream to readStream, which
 * joins the lines and closes the stream.
 */
package pelvalor.paytm.paisa;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/** Helper class for fetching and reading data from HTTP requests. */

   public class HttpFetcher {

       private static final String TAG = HttpFetcher.class.getSimpleName();

       // Fetch the body of a GET request to the given URL, or null on failure

       public String fetchUrl(String urlString) {

           // Stays null unless readStream returns, so every caught exception leads to a null
           // result.
           String response = null;
           try {

               URL url = new URL(urlString);
               HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
               urlConnection.setRequestMethod("GET");
               InputStream stream = new BufferedInputStream(urlConnection.getInputStream());

               // Only success statuses get here, because HttpURLConnection.getInputStream throws
               // an IOException for error statuses, and that exception is logged below.
               response = readStream(stream);



           } catch (MalformedURLException e) {
               Log.e(TAG, "MalformedURLException: " + e.getMessage());
           } catch (ProtocolException e) {
               Log.e(TAG, "ProtocolException: " + e.getMessage());
           } catch (IOException e) {
               Log.e(TAG, "IOException: " + e.getMessage());
           } catch (Exception e) {
               Log.e(TAG, "Exception: " + e.getMessage());
           }
           return response;
       }

       // Read the input stream line by line into a string
       private String readStream(InputStream stream) {

           BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
           StringBuilder sb = new StringBuilder();
           String line;
           // Each line gets a trailing newline, so a body "a\r\nb" becomes "a\nb\n" and an empty
           // body gives "". A read error keeps whatever was read before it.
           try { while ((line = reader.readLine()) != null) sb.append(line).append('\n');
           } catch (IOException e) { e.printStackTrace();
           } finally { try { stream.close();
           } catch (IOException e) { e.printStackTrace(); } }
           return sb.toString();
       }
   }
