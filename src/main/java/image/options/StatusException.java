package image.options;

import java.io.IOException;

public final class StatusException extends IOException {
    private static final long serialVersionUID = 1;

    /**
     * For method "GET" and x 404 the message is "GET, status code: 404".
     */
    public StatusException(int x, String method, IOException cause) {
        super(method + ", status code: " + x, cause);
    }
}
