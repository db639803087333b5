package pipeline;

/**
 * A link between two nodes of the capture pipeline, along which requests or errors travel
 * (see camera.result.EdgeConfig and EdgeFormatInput).
 */
public class Edge {
}
