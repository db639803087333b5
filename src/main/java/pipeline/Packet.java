package pipeline;

/**
 * One item of image data moving through the capture pipeline (see camera.result.JpegPacketInput,
 * JpegPacketOutput and FileOutputInput).
 */
public class Packet {
}
