// Stand-in for the HTTP client's raw response: its status code.
package http;

public final class HttpResponse {
    public final int code;

    public HttpResponse(int code) {
        this.code = code;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
