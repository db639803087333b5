package androidx.databinding;

/**
 * The component that the data-binding compiler generates for an app. The app's binding adapters
 * are all static, so it has no instance adapters to hand out.
 */
public interface DataBindingComponent {
}
