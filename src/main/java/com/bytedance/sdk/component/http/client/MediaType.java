/*
 * Wraps a media type string and remembers any charset parameter in it, which charset() turns into
 * a Charset with a fallback.
 */
package com.bytedance.sdk.component.http.client;

import java.nio.charset.Charset;

public final class MediaType {
    private String value;
    private String charsetName;

    private MediaType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public static MediaType of(String value) {
        MediaType mediaType = new MediaType(value);
        // A parameter such as "text/plain; charset=utf-8" names the charset that charset() gives.
        for (String parameter : value.split(";")) {
            // The first segment, such as "text/plain", has no '=' and is skipped. A split limit of
            // 2 keeps any '=' inside the value, quotes are stripped, and if charset appears more
            // than once the last one wins.
            String[] pair = parameter.split("=", 2);
            if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                mediaType.charsetName = pair[1].trim().replace("\"", "");
            }
        }
        return mediaType;
    }

    public Charset charset(Charset default_) {
        Charset result = default_;
        // An unknown or malformed name makes Charset.forName throw a subclass of
        // IllegalArgumentException, so the default is returned, as it also is when no charset
        // parameter was found.
        try {
            if (charsetName != null) {
                result = Charset.forName(charsetName);
            }
        } catch (IllegalArgumentException ignored) {
        }
        return result;
    }
}
