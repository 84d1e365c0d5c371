// Stand-in for ksoap2-android's SoapSerializationEnvelope (ksoap2 is not served by the registries
// reachable here); written from the app's calls. Writes the request SoapObject as the Body
// (one child element per property) and turns the reply Body into SoapObject/SoapPrimitive values.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /**
     * Set by the app for ASP.NET services. Properties are always written qualified in the
     * request's namespace, which is what such services expect, so this needs no extra handling.
     */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * Returns the first value inside the reply body (e.g. the XResult of an XResponse), or null
     * when there is none. Throws the fault when the reply was a SOAP Fault.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (bodyIn instanceof SoapObject) {
            SoapObject body = (SoapObject) bodyIn;
            return body.getPropertyCount() == 0 ? null : body.getProperty(0);
        }
        return null;
    }

    @Override
    protected void writeBody(XmlSerializer xw) throws IOException {
        if (!(bodyOut instanceof SoapObject)) {
            return;
        }
        SoapObject request = (SoapObject) bodyOut;
        String ns = request.getNamespace() == null ? "" : request.getNamespace();
        String name = request.getName().trim(); // some callers pass "Method " with a space
        if (!ns.isEmpty()) {
            xw.setPrefix("n0", ns);
        }
        xw.startTag(ns, name);
        for (int i = 0; i < request.getPropertyCount(); i++) {
            String propertyName = request.getPropertyName(i).trim();
            Object value = request.getProperty(i);
            xw.startTag(ns, propertyName);
            if (value == null) {
                xw.attribute(XSI, "nil", "true");
            } else {
                xw.text(String.valueOf(value));
            }
            xw.endTag(ns, propertyName);
        }
        xw.endTag(ns, name);
    }

    @Override
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject result = new SoapObject(parser.getNamespace(), parser.getName());
        readChildren(parser, result);
        bodyIn = result;
    }

    /**
     * Reads the content of the element the parser stands on. Child elements become properties of
     * target; returns the element's text when it has no child elements.
     */
    private static String readChildren(XmlPullParser parser, SoapObject target)
            throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.START_TAG) {
                target.addProperty(parser.getName(), readValue(parser));
            } else if (event == XmlPullParser.END_TAG) {
                return text.toString();
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document");
            }
        }
    }

    /** Reads one element: a SoapPrimitive for text, a SoapObject for nested elements, null for xsi:nil. */
    private static Object readValue(XmlPullParser parser) throws IOException, XmlPullParserException {
        String ns = parser.getNamespace();
        String name = parser.getName();
        boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
        SoapObject complex = new SoapObject(ns, name);
        String text = readChildren(parser, complex);
        if (complex.getPropertyCount() > 0) {
            return complex;
        }
        return nil ? null : new SoapPrimitive(ns, name, text);
    }
}
