/*
 * Builds matting engines from options: a MattingerOption holds the model type, the paths of a
 * parameter file and a model file, an input size and an extra string, and getMattinger passes it
 * to MattingerImpl, whose constructor turns it into bytes with marshall for native initialisation.
 */
package com.alvaza.matting;

import androidx.annotation.NonNull;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.ParcelWrapper;
import com.alvaza.matting.internal.MattingerImpl;

import java.security.InvalidParameterException;

/**
 * 抠图 MattingerFactory 对象生成工厂
 *
 */
public final class MattingerFactory {

    public static class MattingerOption {
        public static final int PORTRAIT_MATTING = 0;
        public static final int SKY_MATTING = 1;

        public int modelType = PORTRAIT_MATTING;
        public String paramPath;
        public String modelPath;
        /**
         * The model input size defaults to 512 by 512 unless it is changed before marshall is
         * called.
         */
        public int inputWidth = 512;
        public int inputHeight = 512;
        public String extra;

        public MattingerOption() {
        }

        public MattingerOption(@NonNull String param, @NonNull String binPath) {
            setModel(MattingerOption.PORTRAIT_MATTING, param, binPath);
        }

        public MattingerOption(int modelType, @NonNull String param, @NonNull String binPath) {
            setModel(modelType, param, binPath);
        }

        /**
         * Checks that both files exist, then writes the fields in a fixed order (type, model path,
         * parameter path, width, height, extra) that the reader of the bytes must follow;
         * reordering these writes breaks decoding.
         */
        public byte[] marshall() {
            ParcelWrapper parcel = ParcelWrapper.obtain();
            try {
                if (FileUtils.isExist(EnhanceVideoEditor.getContext(), paramPath) &&
                        FileUtils.isExist(EnhanceVideoEditor.getContext(), modelPath)) {
                    parcel.writeInt(modelType);
                    parcel.writeString(modelPath);
                    parcel.writeString(paramPath);
                    parcel.writeInt(inputWidth);
                    parcel.writeInt(inputHeight);
                    parcel.writeString(extra);
                    return parcel.marshall();
                }
                // Reached when either path is missing, so an engine is never built from absent
                // model files.
                throw new InvalidParameterException("Matting model not exists.");
            } finally {
                // Runs on both the return and the throw, so the parcel is recycled on success and
                // failure alike.
                parcel.recycle();
            }
        }

        public MattingerOption setModel(String paramPath, String modelPath) {
            return setModel(PORTRAIT_MATTING, paramPath, modelPath);
        }

        public MattingerOption setModel(int modelType, @NonNull String paramPath, @NonNull String modelPath) {
            this.modelType = modelType;
            this.modelPath = modelPath;
            this.paramPath = paramPath;
            return this;
        }
    }

    public static Mattinger getMattinger(@NonNull MattingerOption option) {
        return new MattingerImpl(option);
    }

}
