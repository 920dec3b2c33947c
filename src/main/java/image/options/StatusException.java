package image.options;

import java.io.IOException;

public final class StatusException extends IOException {
    private static final long serialVersionUID = 1;

    /**
     * For method "GET" and statusCode 404 the message is "GET, status code: 404".
     */
    public StatusException(int statusCode, String method, IOException cause) {
        super(method + ", status code: " + statusCode, cause);
    }
}
