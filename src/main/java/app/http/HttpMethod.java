package app.http;

public enum HttpMethod {
    GET, PUT, POST
}
