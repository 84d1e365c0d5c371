// Stand-in for ksoap2-android's SoapObject (ksoap2 is not served by the registries reachable here);
// written from the app's calls. A named element in a namespace with an ordered list of named
// properties: used for the request and for the parsed reply body.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    private final String namespace;
    private final String name;
    private final List<String> propertyNames = new ArrayList<>();
    private final List<Object> propertyValues = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** Adds a property; the value is written as text, null is sent as xsi:nil. */
    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public int getPropertyCount() {
        return propertyValues.size();
    }

    public Object getProperty(int index) {
        return propertyValues.get(index);
    }

    String getPropertyName(int index) {
        return propertyNames.get(index);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(name)).append('{');
        for (int i = 0; i < propertyValues.size(); i++) {
            sb.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
        }
        return sb.append('}').toString();
    }
}
