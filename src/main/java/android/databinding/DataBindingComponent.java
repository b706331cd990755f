package android.databinding;

/**
 * What the data binding compiler generates in a normal build. The app has no instance binding
 * adapters, so the component holds no getters.
 */
public interface DataBindingComponent {
}
