// Stand-in for the Flutter embedding (io.flutter.embedding), which no registry serves: the engine that would run the
// Dart code. It cannot run here, so none is ever started.
package io.flutter.embedding.engine;

public final class FlutterEngine {
    private FlutterEngine() {
    }
}
