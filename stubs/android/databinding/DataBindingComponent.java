// Stand-in for the data binding runtime's DataBindingComponent: the app's bindings use no adapters.
package android.databinding;

public interface DataBindingComponent {
}
