package app.request;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.http.HttpMethod;
import fi.iki.elonen.NanoHTTPD;

/**
 * One request to the server.
 */
public class HttpRequest {

    private final NanoHTTPD.IHTTPSession session;

    public HttpRequest(NanoHTTPD.IHTTPSession session) {
        this.session = session;
    }

    /**
     * Null for a method that the server doesn't answer.
     */
    public HttpMethod getMethod() {
        for (HttpMethod method : HttpMethod.values()) {
            if (method.name().equals(session.getMethod().name())) {
                return method;
            }
        }
        return null;
    }

    public String getUri() {
        return session.getUri();
    }

    public Map<String, List<String>> getParameters() {
        return session.getParameters();
    }

    /**
     * The first value of each parameter, form fields included once parseBody has run.
     */
    @SuppressWarnings("deprecation")
    public Map<String, String> getParms() {
        return session.getParms();
    }

    /**
     * Lower-case names; "remote-addr" is the client's address.
     */
    public Map<String, String> getHeaders() {
        return session.getHeaders();
    }

    /**
     * Reads the body: form fields become parameters, and each uploaded file's temporary path is
     * put in files under its form name.
     */
    public void parseBody(Map<String, String> files) throws IOException, NanoHTTPD.ResponseException {
        session.parseBody(files);
    }
}
