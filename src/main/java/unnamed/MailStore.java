/*
 * The store of people found by e-mail. Its directory server is reached over HTTP at the address
 * of the application property Directory-URL.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class MailStore extends DataStore {
    protected final String request(String path, String body) throws Exception {
        String url = AppState.getInstance().getAppProperty("Directory-URL");
        // The path is appended to the property's value with no separator added, so "search" or
        // "submit" follows it directly.
        HttpConnection c = (HttpConnection) Connector.open(url + path);
        try {
            c.setRequestMethod(HttpConnection.POST);
            byte[] data = body.getBytes("UTF-8");
            OutputStream out = c.openOutputStream();
            out.write(data);
            out.close();
            // Any status other than 200 throws with the server's message: submit shows it in a
            // message box, while query ignores it and commits what it has.
            if (c.getResponseCode() != HttpConnection.HTTP_OK) throw new Exception(c.getResponseMessage());
            InputStream in = c.openInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            // Reads the answer to the end of the stream before decoding it as UTF-8.
            for (int b; (b = in.read()) != -1; ) answer.write(b);
            in.close();
            return new String(answer.toByteArray(), "UTF-8");
        } finally {
            // Closes the connection whether the answer was read or an exception was thrown.
            c.close();
        }
    }
}
