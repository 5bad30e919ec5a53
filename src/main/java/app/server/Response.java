package app.server;

import java.io.InputStream;

import app.http.HttpStatus;
import fi.iki.elonen.NanoHTTPD;

/**
 * An answer of FileServer.
 */
public class Response {

    final NanoHTTPD.Response response;

    private Response(NanoHTTPD.Response response) {
        this.response = response;
    }

    /**
     * 200 with the text as an HTML page: pages, JSON and the short answers such as "OK!".
     */
    public static Response newTextResponse(String text) {
        return new Response(NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, NanoHTTPD.MIME_HTML, text));
    }

    /**
     * A page answered for a request that changed something; its Content-Location names the page
     * without the request's parameters.
     */
    public static Response newHtmlResponse(String html, String uri) {
        Response response = newTextResponse(html);
        response.response.addHeader("Content-Location", uri);
        return response;
    }

    public static Response newRedirectResponse(String url) {
        NanoHTTPD.Response response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.FOUND, NanoHTTPD.MIME_HTML, "");
        response.addHeader("Location", url);
        return new Response(response);
    }

    /**
     * A download: the stream's bytes, saved by the browser under fileName.
     */
    public static Response newStreamResponse(HttpStatus status, String mimeType, InputStream data, String fileName) {
        NanoHTTPD.Response response = NanoHTTPD.newChunkedResponse(NanoHTTPD.Response.Status.valueOf(status.name()), mimeType, data);
        response.addHeader("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
        return new Response(response);
    }
}
