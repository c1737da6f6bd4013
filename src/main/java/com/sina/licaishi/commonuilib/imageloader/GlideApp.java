package com.sina.licaishi.commonuilib.imageloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * The entry point for interacting with Glide for Applications.
 * <p>
 * <p>Use {@link #with(Context)} with any and all contexts to load resources asynchronously with
 * Glide throughout your application.
 */
@SuppressWarnings("unused")
public final class GlideApp {

    private GlideApp() {
        // Utility class.
    }

    /**
     * @see Glide#with(Context)
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast only holds if Glide's request manager is a GlideRequests; otherwise it throws
        // ClassCastException.
        return (GlideRequests) Glide.with(context);
    }

    /**
     * @see Glide#with(Activity)
     */
    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * @see Glide#with(FragmentActivity)
     */
    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * @see Glide#with(Fragment)
     */
    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * @see Glide#with(android.app.Fragment)
     * @deprecated Prefer using the androidx support library Fragment instead. {@link #with(Fragment)}.
     */
    @NonNull
    @SuppressWarnings({"unchecked", "deprecation"})
    @Deprecated
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        // Kept for framework fragments; prefer the androidx Fragment overload.
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * @see Glide#with(View)
     */
    @NonNull
    public static GlideRequests with(@NonNull View view) {
        // Glide resolves the owning fragment or activity from the view.
        return (GlideRequests) Glide.with(view);
    }

    /**
     * @see Glide#get(Context)
     */
    @NonNull
    public static Glide get(@NonNull Context context) {
        // Returns the Glide singleton itself, so no cast is involved.
        return Glide.get(context);
    }

    /**
     * @see Glide#init(Glide)
     * @deprecated Use {@link #init(Context, GlideBuilder)} instead.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    @Deprecated
    public static void init(Glide glide) {
        // Replaces the static Glide singleton; the annotations mark it for tests.
        Glide.init(glide);
    }

    /**
     * Builds a new {@link Glide} object from the given {@link GlideBuilder}.
     *
     * @param context The context to use to initialize Glide.
     * @param builder A builder to use to build the contents of Glide.
     * @see GlideBuilder
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Builds the singleton from the given builder; the annotations mark it for tests.
        Glide.init(context, builder);
    }

    /**
     * Tears down the statically held singleton instance of {@link Glide}.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        // Drops the static singleton so the next call builds a new one.
        Glide.tearDown();
    }

    /**
     * @see Glide#getPhotoCacheDir(Context)
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // Can be null when no cache directory is available.
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * @see Glide#getPhotoCacheDir(Context, String)
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        // Same as above, using cacheName as the directory name.
        return Glide.getPhotoCacheDir(context, cacheName);
    }
}
