// Part of the stand-in back end (the real back end cannot be had here): one server operation.
// It gets the request's properties (SOAP body children, or form/query fields for REST; a nil
// property is null) and returns the text the app parses: JSON, a plain word, or null for no result.
package stubserver;

import java.util.Map;

public interface Op {
    String answer(Map<String, String> props) throws Exception;
}
