// Stand-in for the HTTP client's parsed response: raw is the HttpResponse, body the parsed JSON.
package network;

public final class ApiResponse {
    public final Object raw;
    public final Object body;

    public ApiResponse(Object raw, Object body) {
        this.raw = raw;
        this.body = body;
    }
}
