// Stand-in for GalleryFinal (cn.finalteam:galleryfinal, not served by any registry): picker options.
// Only the crop aspect is used (by openCrop); the system picker has no camera, edit, rotate or
// preview switches, so those setters are accepted and ignored.
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    int aspectX;
    int aspectY;

    public static class Builder {
        private final FunctionConfig config = new FunctionConfig();

        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public Builder setCropSquare(boolean square) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public Builder setForceCrop(boolean force) {
            return this;
        }

        public Builder setAspectX(int aspectX) {
            config.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            config.aspectY = aspectY;
            return this;
        }

        public FunctionConfig build() {
            return config;
        }
    }
}
