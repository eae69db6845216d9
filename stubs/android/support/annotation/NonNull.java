// Stand-in for the support library's @NonNull annotation: a marker, nothing more.
package android.support.annotation;

public @interface NonNull {
}
