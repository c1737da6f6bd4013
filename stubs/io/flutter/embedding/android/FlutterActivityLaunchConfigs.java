// Stand-in for the Flutter embedding (io.flutter.embedding), which no registry serves: launch settings of a Flutter
// activity.
package io.flutter.embedding.android;

public final class FlutterActivityLaunchConfigs {
    private FlutterActivityLaunchConfigs() {
    }

    public enum BackgroundMode { opaque, transparent }
}
