// Replacement for the data-binding runtime (not served): the component type that binding classes pass on.
package androidx.databinding;

public interface DataBindingComponent {
}
