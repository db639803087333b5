// Stand-in for CameraX's still-capture use case (camera hardware; no registry here serves
// CameraX): only the output options, which say where a captured image is to be saved.
package androidx.camera.core;

import java.io.File;

public final class ImageCapture {

    private ImageCapture() {
    }

    public static final class OutputFileOptions {

        private final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }
}
