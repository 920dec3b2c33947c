/*
 * Form request body kept as two parallel lists, where the pair at index i is names[i] with
 * values[i]. The builder appends to both lists together, so each name shares its value's index.
 * The inherited RequestBody fields stay null.
 */
package com.bytedance.sdk.component.http.client;

import java.util.ArrayList;
import java.util.List;

public final class FormBody extends RequestBody {
    List<String> names;

    List<String> values;

    public FormBody(List<String> names, List<String> values) {
        this.names = names;
        this.values = values;
    }

    public static final class FormBodyBuilder {
        private final List<String> names = new ArrayList<>();
        private final List<String> values = new ArrayList<>();

        public FormBodyBuilder add(String name, String value) {
            names.add(name);
            values.add(value);
            return this;
        }

        public FormBody build() {
            return new FormBody(names, values);
        }
    }
}
