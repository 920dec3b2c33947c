/*
 * Enumerates three data-processing option keys. Each constant carries the string key that
 * getRawValue returns, and a shared DataProcessingCompanion instance is exposed as Companion.
 */
package app.ads;

public enum DataProcessingType {
    OPTIONS("data_processing_options"),
    COUNTRY("data_processing_options_country"),
    STATE("data_processing_options_state");

    public static final DataProcessingCompanion Companion = new DataProcessingCompanion();

    private final String rawValue;

    DataProcessingType(String rawValue){
        this.rawValue = rawValue;
    }

    public final String getRawValue() {
        return this.rawValue;
    }
}
