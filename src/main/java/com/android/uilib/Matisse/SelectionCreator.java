/*
 * Collects picker options through chained setters that each return this, then builds and sends a
 * system GET_CONTENT intent in forResult. Only the MIME types and maxSelectable shape that intent.
 * The activity given at construction receives the result under the request code.
 */
package com.android.uilib.Matisse;

import android.app.Activity;
import android.content.Intent;

import com.android.uilib.Matisse.engine.ImageEngine;
import com.android.uilib.Matisse.internal.entity.CaptureStrategy;

import java.util.Set;

/**
 * The picker's settings, ended by forResult, which opens the system's picture picker for the
 * chosen kinds (several pictures when more than one may be picked).
 */
public final class SelectionCreator {

    private final Activity activity;
    private final Set<MimeType> mimeTypes;
    private boolean countable;
    private boolean capture;
    /**
     * The default of 1 means a single pick unless maxSelectable raises it.
     */
    private int maxSelectable = 1;
    private CaptureStrategy captureStrategy;
    private int orientation;
    private float thumbnailScale = 0.5f;
    private ImageEngine imageEngine;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator capture(boolean capture) {
        this.capture = capture;
        return this;
    }

    /**
     * Values below one are refused. For example, 0 throws, while 1 keeps single selection.
     */
    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /**
     * The range is open at zero and closed at one: 0.5 or 1.0 is accepted, while 0 or 1.2 throws.
     */
    public SelectionCreator thumbnailScale(float scale) {
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        this.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public void forResult(int requestCode) {
        // The array is filled in the set's iteration order, which is declaration order when the
        // set comes from MimeType.of.
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType type : mimeTypes) {
            types[i++] = type.getMimeTypeName();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(types.length == 1 ? types[0] : "image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        // The intent allows multiple picks only when maxSelectable is greater than 1.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
