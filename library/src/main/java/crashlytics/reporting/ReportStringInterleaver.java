/*
 * Merges pairs of strings character by character and keeps static values built from such merges.
 * It also holds a shared ReportEncoder, a RetryPolicy and the ReportTransmitter given to the
 * constructor.
 */
package crashlytics.reporting;

import encoding.ReportEncoder;

import retry.RetryPolicy;

public final class ReportStringInterleaver {

    public final ReportTransmitter source;
    public static final ReportEncoder encoder = new ReportEncoder();
    public static final String keyPartOne = interleave(
            "hts/cahyiseot-agolai.o/1frlglgc/aclg",
            "");
    public static final String keyPartTwo = interleave("", "");
    public static final RetryPolicy retryPolicy = new RetryPolicy(28);

    public ReportStringInterleaver(ReportTransmitter source) {
        this.source = source;
    }

    // Alternates characters of both strings; the first may be at most one character longer
    public static String interleave(String str, String str2) {
        // Accepts only a length difference of 0 or 1, so ("ab","xyz") is rejected because the
        // first string is shorter.
        if (str.length() - str2.length() < 0 || str.length() - str2.length() > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        // The capacity is exactly the length of the result.
        StringBuilder sb = new StringBuilder(str.length() + str2.length());
        // The loop runs over the first string, and past the last index of str2 only str's
        // character is added, so ("abc","xy") gives "axbycz".
        for (int i = 0; i < str.length(); i++) {
            sb.append(str.charAt(i));
            if (str2.length() <= i) {
                continue;
            }
            sb.append(str2.charAt(i));
        }
        return sb.toString();
    }
}
