// Stand-in for ksoap2-android's SoapFault (ksoap2 is not served by the registries reachable here);
// written from the app's calls. Holds a SOAP Fault from a reply; thrown by getResponse().
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class SoapFault extends IOException {

    private static final long serialVersionUID = 1L;

    /** Fault code, e.g. "soap:Receiver". */
    public String faultcode;
    /** Human readable reason. */
    public String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
    }

    /**
     * Reads a Fault element (the parser stands on its start tag). Understands SOAP 1.2
     * (Code/Value, Reason/Text) and SOAP 1.1 (faultcode, faultstring) layouts.
     */
    static SoapFault parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        String code = null;
        String reason = null;
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
                String name = parser.getName();
                if ("faultcode".equals(name) || ("Value".equals(name) && code == null)) {
                    code = parser.nextText().trim();
                    depth--;
                } else if ("faultstring".equals(name) || ("Text".equals(name) && reason == null)) {
                    reason = parser.nextText().trim();
                    depth--;
                }
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        return new SoapFault(code, reason);
    }
}
