// Stand-in for ksoap2-android's SoapPrimitive (ksoap2 is not served by the registries reachable
// here); written from the app's calls. A simple-valued reply element; toString() is its text,
// which is what the app reads from getResponse().
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String namespace;
    private final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return value;
    }
}
