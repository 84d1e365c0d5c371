// Stand-in for ksoap2-android's SoapEnvelope (ksoap2 is not served by the registries reachable
// here); written from the app's calls. It writes a SOAP 1.2 envelope with the header elements and
// reads the Body of a reply; subclasses supply the body content.
package org.ksoap2;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public abstract class SoapEnvelope {

    /** SOAP 1.2, the only version the app uses. */
    public static final int VER12 = 120;

    public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public final int version;

    /** The request body; set by the app before the call. */
    public Object bodyOut;
    /** The parsed reply body, or a {@link SoapFault}; null until a reply was read. */
    public Object bodyIn;
    /** Elements written into the SOAP Header, e.g. credentials. */
    public Element[] headerOut;

    protected SoapEnvelope(int version) {
        if (version != VER12) {
            throw new IllegalArgumentException("Only SOAP 1.2 (VER12) is supported, got " + version);
        }
        this.version = version;
    }

    /** Writes the whole envelope. */
    public void write(XmlSerializer xw) throws IOException {
        xw.setPrefix("soap", ENV12);
        xw.setPrefix("xsi", XSI);
        xw.startTag(ENV12, "Envelope");
        xw.startTag(ENV12, "Header");
        if (headerOut != null) {
            for (Element element : headerOut) {
                if (element != null) {
                    element.write(xw);
                }
            }
        }
        xw.endTag(ENV12, "Header");
        xw.startTag(ENV12, "Body");
        writeBody(xw);
        xw.endTag(ENV12, "Body");
        xw.endTag(ENV12, "Envelope");
    }

    /**
     * Reads a reply envelope. The parser must have namespace processing on. Sets bodyIn to the
     * first element inside Body (or to a SoapFault).
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = null;
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "Envelope");
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("Body".equals(parser.getName())) {
                if (parser.nextTag() == XmlPullParser.START_TAG) {
                    if ("Fault".equals(parser.getName())) {
                        bodyIn = SoapFault.parse(parser);
                    } else {
                        parseBody(parser);
                    }
                }
                return;
            }
            skip(parser); // Header or anything else before Body
        }
    }

    /** Writes the content of the Body element. */
    protected abstract void writeBody(XmlSerializer xw) throws IOException;

    /** Reads the element the parser stands on (first child of Body) into bodyIn. */
    protected abstract void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException;

    /** Skips the element the parser stands on, including its children. */
    protected static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document");
            }
        }
    }
}
