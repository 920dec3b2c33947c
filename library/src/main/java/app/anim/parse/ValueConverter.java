/*
 * Contract for turning the reader's next JSON value into an object, given a scale.
 */
package app.anim.parse;

import errors.ReadException;
import reader.JsonReader;

public interface ValueConverter {

  Object convert(JsonReader jsonReader, float scale) throws ReadException;
}
