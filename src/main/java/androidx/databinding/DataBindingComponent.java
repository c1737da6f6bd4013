package androidx.databinding;

/**
 * The app's data binding component, which the data binding compiler generates with a getter for
 * each instance binding adapter. The app's layouts use no instance binding adapters, so it has none.
 */
public interface DataBindingComponent {
}
