// Stand-in for ksoap2-android's HttpTransportSE (ksoap2 is not served by the registries reachable
// here); written from the app's calls. POSTs the envelope as SOAP 1.2 over HttpURLConnection
// (http or https) and parses the reply into the envelope.
package org.ksoap2.transport;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {

    /**
     * Connect and read timeouts are each fixed at 30 seconds here, with no constructor to change
     * them, while ksoap2-android's HttpTransportSE defaults to 20 seconds and lets callers pass
     * their own timeout.
     */
    private static final int TIMEOUT_MS = 30000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Sends the envelope and fills its bodyIn from the reply. SOAP 1.2 carries the action in the
     * content type only optionally, so soapAction is not sent.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        envelope.bodyIn = null;
        byte[] request = createRequestData(envelope);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        byte[] reply;
        int status;
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(request);
            } finally {
                out.close();
            }
            status = connection.getResponseCode();
            reply = readAll(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
        } finally {
            connection.disconnect();
        }

        if (status >= 400) {
            // A SOAP 1.2 service reports faults with status 500; keep such a fault in bodyIn.
            try {
                parseResponse(envelope, reply);
            } catch (IOException | XmlPullParserException | RuntimeException ignored) {
                // not an envelope
            }
            if (envelope.bodyIn instanceof SoapFault) {
                throw (SoapFault) envelope.bodyIn;
            }
            envelope.bodyIn = null;
            throw new IOException("HTTP request failed, HTTP status: " + status + " "
                    + new String(reply, StandardCharsets.UTF_8));
        }
        parseResponse(envelope, reply);
    }

    private static byte[] createRequestData(SoapEnvelope envelope) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        KXmlSerializer serializer = new KXmlSerializer();
        serializer.setOutput(bytes, "UTF-8");
        serializer.startDocument("UTF-8", null);
        envelope.write(serializer);
        serializer.endDocument();
        serializer.flush();
        return bytes.toByteArray();
    }

    private static void parseResponse(SoapEnvelope envelope, byte[] reply)
            throws IOException, XmlPullParserException {
        KXmlParser parser = new KXmlParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new ByteArrayInputStream(reply), null);
        envelope.parse(parser);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in == null) {
            return bytes.toByteArray();
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return bytes.toByteArray();
    }
}
