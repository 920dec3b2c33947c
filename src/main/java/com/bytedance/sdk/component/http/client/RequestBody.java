/*
 * Request payload holding either a String in content or bytes in bytes, with type telling which
 * one create filled and contentType giving the media type. The no-argument constructor, which
 * FormBody uses, leaves all four fields null.
 */
package com.bytedance.sdk.component.http.client;

public class RequestBody {


    public RequestBody() {

    }


    public ContentType type;
    public MediaType contentType;
    public byte[] bytes;
    public String content;

    /**
     * Returns only the string form, which is null for bodies made from bytes.
     */
    public String getContent() {
        return content;
    }

    public RequestBody(MediaType contentType, String content, ContentType type) {
        this.contentType = contentType;
        this.content = content;
        this.type = type;
    }

    public static RequestBody create(MediaType contentType, String content) {
        return new RequestBody(contentType, content, ContentType.STRING_TYPE);
    }

    public RequestBody(MediaType contentType, byte[] content, ContentType type) {
        this.contentType = contentType;
        this.bytes = content;
        this.type = type;
    }

    public static RequestBody create(MediaType contentType, byte[] content) {
        return new RequestBody(contentType, content, ContentType.BYTE_ARRAY_TYPE);
    }

    public enum ContentType {
        STRING_TYPE,
        BYTE_ARRAY_TYPE
    }
}
