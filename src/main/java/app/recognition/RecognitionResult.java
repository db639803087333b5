package app.recognition;

/**
 * A recognition result, as handed out by {@link ResultSource#getResultSource()}.
 */
public interface RecognitionResult {
}
