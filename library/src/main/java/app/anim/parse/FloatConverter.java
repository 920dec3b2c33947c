/*
 * Reads one float through ReaderUtils, multiplies it by the scale and returns the product boxed;
 * one shared instance is exposed.
 */
package app.anim.parse;

import errors.ReadException;
import reader.JsonReader;

public final class FloatConverter implements ValueConverter {
  public static final FloatConverter instance = new FloatConverter();

  @Override
  public final Object convert(JsonReader reader, float scale) throws ReadException {
    return ReaderUtils.readFloat(reader) * scale;
  }
}
