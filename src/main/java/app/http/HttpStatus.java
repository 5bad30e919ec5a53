package app.http;

public enum HttpStatus {
    OK
}
