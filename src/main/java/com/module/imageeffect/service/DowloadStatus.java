/*
 * Download states as a closed set of nested final subclasses. DowloadProcess carries byte counts
 * and a progress fraction, DowloadSuccess carries the resulting Uri, and DowloadError carries the
 * Throwable. Fields are public and mutable, so an instance can be updated in place through its
 * setters.
 */
package com.module.imageeffect.service;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

public abstract class DowloadStatus {

    public DowloadStatus() {
    }

    public static final class DowloadProcess extends DowloadStatus {
        public long currentLength;
        public long length;
        /**
         * process is stored as passed in and is not derived from currentLength and length; e.g. 50
         * of 200 bytes is only shown as 0.25 if the caller computes it.
         */
        public float process;

        public DowloadProcess(long currentLength, long length, float process) {
            this.currentLength = currentLength;
            this.length = length;
            this.process  = process;
        }

        public final long getCurrentLength() {
            return this.currentLength;
        }

        public final long getLength() {
            return this.length;
        }

        public final float getProcess() {
            return this.process;
        }

        public final void setCurrentLength(long currentLength) {
            this.currentLength = currentLength;
        }

        public final void setLength(long length) {
            this.length = length;
        }

        public final void setProcess(float process) {
            this.process = process;
        }
    }

    public static final  class DowloadSuccess extends DowloadStatus {
        public Uri uri;

        public DowloadSuccess(Uri uri) {
            this.uri = uri;
        }

        public final Uri getUri() {
            return this.uri;
        }

        public final void setUri(Uri uri) {
            // Kotlin's null check throws on a null argument, so setUri never stores null.
            Intrinsics.checkNotNullParameter(uri,"<set-?>");
            this.uri = uri;
        }
    }

    public static final class DowloadError extends DowloadStatus {
        public Throwable t;

        public DowloadError(Throwable throwable) {
            // A null throwable throws here and in setT, so t is non-null once the object is built.
            Intrinsics.checkNotNullParameter(throwable,"t");
            this.t = throwable;
        }

        public final Throwable getT() {
            return this.t;
        }

        public final void setT(Throwable t) {
            Intrinsics.checkNotNullParameter(t,"<set-?>");
            this.t = t;
        }
    }
}
