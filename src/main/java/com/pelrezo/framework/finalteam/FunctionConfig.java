/*
 * Immutable set of six picker feature switches. Each Builder setter changes one flag and returns
 * the builder for chaining, and build copies the flags into a FunctionConfig whose getters only
 * read them.
 */
package com.pelrezo.framework.finalteam;

/**
 * What the photo picker offers: camera, editing, cropping (forced or not), rotating, preview.
 */
public class FunctionConfig {
    private final boolean enableCamera;
    private final boolean enableEdit;
    private final boolean enableCrop;
    private final boolean forceCrop;
    private final boolean enableRotate;
    private final boolean enablePreview;

    /**
     * Copies the builder's values, so one builder can be changed and built again for another
     * config without touching earlier ones.
     */
    private FunctionConfig(Builder builder) {
        enableCamera = builder.enableCamera;
        enableEdit = builder.enableEdit;
        enableCrop = builder.enableCrop;
        forceCrop = builder.forceCrop;
        enableRotate = builder.enableRotate;
        enablePreview = builder.enablePreview;
    }

    public boolean isEnableCamera() {
        return enableCamera;
    }

    public boolean isEnableEdit() {
        return enableEdit;
    }

    public boolean isEnableCrop() {
        return enableCrop;
    }

    public boolean isForceCrop() {
        return forceCrop;
    }

    public boolean isEnableRotate() {
        return enableRotate;
    }

    public boolean isEnablePreview() {
        return enablePreview;
    }

    public static class Builder {
        /**
         * Primitive booleans start false, so any feature whose setter is never called is off,
         * forceCrop included.
         */
        private boolean enableCamera;
        private boolean enableEdit;
        private boolean enableCrop;
        private boolean forceCrop;
        private boolean enableRotate;
        private boolean enablePreview;

        public Builder setEnableCamera(boolean enable) {
            enableCamera = enable;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            enableEdit = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            enableCrop = enable;
            return this;
        }

        public Builder setForceCrop(boolean force) {
            forceCrop = force;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            enableRotate = enable;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            enablePreview = enable;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
