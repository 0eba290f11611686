package androidx.databinding;

/**
 * Stand-in for the class the data binding compiler generates for the app: the component that
 * carries instance binding adapters. The app's layouts use none, so it has no members.
 */
public interface DataBindingComponent {
}
