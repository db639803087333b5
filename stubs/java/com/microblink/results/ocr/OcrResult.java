// Stand-in for a type of the Microblink scanning SDK (no registry serves it); the camera code names it only.
package com.microblink.results.ocr;

public class OcrResult {
}
