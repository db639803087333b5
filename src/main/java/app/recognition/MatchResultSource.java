/*
 * Implemented by any object that can supply a DataMatchResult on request.
 */
package app.recognition;

import com.microblink.entities.recognizers.blinkid.DataMatchResult;

public interface MatchResultSource {
    DataMatchResult getMatchResult();
}
