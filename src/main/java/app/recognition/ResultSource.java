/*
 * Implemented by any object that can supply its RecognitionResult on request.
 */
package app.recognition;

public interface ResultSource {
    RecognitionResult getResultSource();
}
