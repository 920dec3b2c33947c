/*
 * Holds one shared java.util.logging Logger obtained under the name okio.Okio.
 */
package app.io.bytes;

import java.util.logging.Logger;

public abstract class OkioLogger {
    public static final Logger LOGGER = Logger.getLogger("okio.Okio");
}
