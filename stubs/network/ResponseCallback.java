// Stand-in for the HTTP client's callback of the house-ad download (no ad server here).
package network;

public interface ResponseCallback {
    void onResponse(ApiResponse response);

    void onError(Throwable e);
}
