/*
 * Names two colour spaces: standard sRGB and the wider Display P3.
 */
package image.options;

public enum ColorSpace {
    SRGB,
    DISPLAY_P3
}
